package com.quanoto.base.util;

import app.util.NetworkUtils;

public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * Whether the device has a connected network now.
     */
    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected();
    }
}
