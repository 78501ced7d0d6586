package com.quanoto.modules.net;

import com.heytap.mcssdk.utils.ApkInfoUtil;

import java.util.concurrent.ConcurrentHashMap;

public class GWSwitchManager {

    public static GWSwitchManager sInstance;
    public String mNetEnvironment;

    public GWSwitchManager() {
        // Null when the key is absent.
        String environmentValue= ApkInfoUtil.getString("debug_environment_value", null);
        mNetEnvironment=environmentValue;
        new ConcurrentHashMap<>();
    }


    public static GWSwitchManager getInstance() {
        // Checked again under the class lock so only one instance gets created.
        if (sInstance == null) {
            synchronized (GWSwitchManager.class) {
                if (sInstance == null) {
                    sInstance = new GWSwitchManager();
                }
            }
        }
        return sInstance;
    }
}
