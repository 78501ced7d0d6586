// Stand-in for the analytics agent used by NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here): an analytics service that is not rebuilt: it keeps
// the app key it was started with and logs; nothing is uploaded.
package com.netease.agent;

import android.content.Context;
import android.util.Log;

public class SdkAgent {
    private static final SdkAgent instance = new SdkAgent();
    private String appKey;
    private boolean started;

    public static void init(Context context, String appKey, String channel, String version, boolean debug, boolean autoTrack) {
        instance.appKey = appKey;
        com.netease.base.startup.StartupInitializer.init(context, null);
    }

    public static SdkAgent getInstance() {
        return instance;
    }

    public void start() {
        started = true;
        Log.i("SdkAgent", "started for " + appKey);
    }

    public boolean isStarted() {
        return started;
    }
}
