package com.quanoto.modules.net;

import app.util.PreferenceUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理debug版本的环境参数
 */
public final class DebugEnvironment {
    public DebugEnvironment() {
        new ConcurrentHashMap();
    }

    /**
     * Read from preferences once, when the instance is built, and null when nothing is saved.
     * Later preference writes are not seen.
     */
    public String environmentValue = PreferenceUtils.getStringOrDefault("debug_environment_value", null);
    public static DebugEnvironment instance;

    public static DebugEnvironment getInstance() {
        if (instance == null) {
            synchronized (DebugEnvironment.class) {
                if (instance == null) {
                    instance = new DebugEnvironment();
                }
            }
        }

        return instance;
    }


}
