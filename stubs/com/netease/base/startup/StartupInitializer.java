// Stand-in for the start-up helper used by NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here): keeps the application context that the SDK's
// helpers (preferences, storage) use.
package com.netease.base.startup;

import android.content.Context;

public final class StartupInitializer {
    private static volatile Context context;

    private StartupInitializer() {
    }

    public static void init(Context c, Object options) {
        if (c != null) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }

    public static Context getContext() {
        return context;
    }
}
