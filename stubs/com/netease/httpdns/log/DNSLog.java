// Stand-in for com.netease.httpdns.log.DNSLog (NetEase HTTP DNS SDK; the maker's package, never fetched): the SDK's log, on Android's Log.
package com.netease.httpdns.log;

import android.util.Log;

public final class DNSLog {
    private static final String TAG = "HttpDns";

    private DNSLog() {
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
