/*
 * Keeps the network environment name, read once from stored app settings under
 * debug_environment_value (null when unset), in a lazily created shared instance.
 */
package com.quanoto.modules.net;

import app.util.AppHelper;

import java.util.concurrent.ConcurrentHashMap;

public class GWSwitchManager {

    public static GWSwitchManager sInstance;
    public String mNetEnvironment;

    public GWSwitchManager() {
        String environmentValue= AppHelper.getString("debug_environment_value", null);
        mNetEnvironment=environmentValue;
        new ConcurrentHashMap<>();
    }


    public static GWSwitchManager getInstance() {
        if (sInstance == null) {
            // The second null check inside the lock stops two threads from both creating an
            // instance.
            synchronized (GWSwitchManager.class) {
                if (sInstance == null) {
                    sInstance = new GWSwitchManager();
                }
            }
        }
        return sInstance;
    }
}
