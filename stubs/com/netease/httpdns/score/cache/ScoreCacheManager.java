// Stand-in for com.netease.httpdns.score.cache.ScoreCacheManager (NetEase HTTP DNS SDK; the maker's package, never fetched): keeps each address's test
// record (IPModel) in memory and in a preferences file, so that counts carry over between runs.
package com.netease.httpdns.score.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.httpdns.module.IPModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScoreCacheManager {
    private static final String PREFS = "httpdns_ip_score";
    private final Map<String, IPModel> memory = new ConcurrentHashMap<>();
    private final SharedPreferences prefs;

    public ScoreCacheManager(Context context) {
        prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void insertModel(String ip, IPModel model) {
        if (ip == null || model == null) {
            return;
        }
        memory.put(ip, model);
        if (prefs != null) {
            prefs.edit().putString(ip, model.toJson()).apply();
        }
    }

    public IPModel getIPModel(String ip) {
        if (ip == null) {
            return null;
        }
        IPModel model = memory.get(ip);
        if (model == null && prefs != null) {
            String json = prefs.getString(ip, null);
            model = json == null ? null : IPModel.create(json);
            if (model != null) {
                memory.put(ip, model);
            }
        }
        return model;
    }

    public List<IPModel> getAllMemoryCache() {
        return new ArrayList<>(memory.values());
    }

    public void clearMemoryCache() {
        memory.clear();
    }
}
