// Stand-in for a helper of NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here): its settings, in a private preferences file once the application
// context is known (StartupInitializer), in memory before that.
package com.netease.insightar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.base.startup.StartupInitializer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NPreferences {
    private static final NPreferences instance = new NPreferences();
    private final Map<String, Object> memory = new ConcurrentHashMap<>();

    public static NPreferences getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = StartupInitializer.getContext();
        return context == null ? null : context.getSharedPreferences("insightar_settings", Context.MODE_PRIVATE);
    }

    private void put(String key, Object value) {
        if (key == null) return;
        if (value == null) memory.remove(key); else memory.put(key, value);
        SharedPreferences p = prefs();
        if (p == null) return;
        SharedPreferences.Editor e = p.edit();
        if (value == null) e.remove(key);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else e.putString(key, String.valueOf(value));
        e.apply();
    }

    private Object get(String key) {
        Object value = memory.get(key);
        SharedPreferences p = prefs();
        if (value == null && p != null && p.contains(key)) {
            value = p.getAll().get(key);
        }
        return value;
    }

    public void putSettingItem(String key, String value) { put(key, value); }

    public String getSettingItem(String key) { return getSettingItem(key, null); }

    public String getSettingItem(String key, String defaultValue) {
        Object value = get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public void putBoolean(String key, boolean value) { put(key, value); }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public void putLong(String key, long value) { put(key, value); }

    public long getLong(String key, long defaultValue) {
        Object value = get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }
}
