// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): its log, on Android's Log.
package com.netease.epay.sdk.base.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "EpaySdk";

    private LogUtil() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
