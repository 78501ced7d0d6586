/*
 * Holds feature switches parsed from the JSON string stored under "mobileSwitch". The first
 * getCodeSwitch call parses it into the shared map. Each lookup returns the stored value, or the
 * caller's default when the map or key is missing. saveCodeSwitch stores a new string and parses
 * it again.
 */
package com.quanoto.base.util.control;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import app.util.AppHelper;

import java.util.Map;

public class CodeSwitch {
    public static volatile Map codeSwitchMap;
    public static volatile boolean isParse;

    public static <T> T getCodeSwitch(String str, T t) {
        // Double-checked locking on the volatile flag makes concurrent first callers parse only
        // once. The flag is set even when parsing fails, so there is no retry until
        // saveCodeSwitch.
        if (!isParse) {
            synchronized (CodeSwitch.class) {
                if (!isParse) {
                    parseCodeSwitch();
                    isParse = true;
                }
            }
        }
        Map map = codeSwitchMap;
        if (map != null) {
            Object obj = map.get(str);
            if (obj != null) {
                // Unchecked cast: if the stored value's type differs from T, the
                // ClassCastException surfaces where the caller uses the result.
                return (T) obj;
            }
        }
        return t;
    }

    public static void parseCodeSwitch() {
        String string = AppHelper.getString("mobileSwitch", null);
        // A missing or empty string leaves the previous map in place. A parse failure sets the map
        // to null, so lookups fall back to defaults.
        if (!TextUtils.isEmpty(string)) {
            try {
                codeSwitchMap = JSON.parseObject(string, Map.class);
            } catch (Throwable th) {
                codeSwitchMap = null;
                th.printStackTrace();
            }
        }
    }

    public static void saveCodeSwitch(String str) {
        synchronized (CodeSwitch.class) {
            AppHelper.saveString("mobileSwitch", str);
            parseCodeSwitch();
        }
    }
}
