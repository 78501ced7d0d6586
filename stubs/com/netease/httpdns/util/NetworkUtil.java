// Stand-in for com.netease.httpdns.util.NetworkUtil (NetEase HTTP DNS SDK; the maker's package, never fetched): the kind of network the device is on
// ("wifi", "mobile", "none", or "unknown" before the SDK's network monitor was started with a context).
package com.netease.httpdns.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
    static volatile Context context;

    private NetworkUtil() {
    }

    @SuppressWarnings("deprecation")
    public static String getNetworkType() {
        Context c = context;
        if (c == null) {
            return "unknown";
        }
        ConnectivityManager manager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other" + info.getType();
        }
    }
}
