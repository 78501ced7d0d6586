package com.quanoto.base.util;

import android.content.Context;
import android.content.Intent;

/**
 * Starts services without letting a refused start (for example from the background) reach the
 * caller.
 */
public final class ServiceUtil {

    private static final String TAG = "ServiceUtil";

    private ServiceUtil() {
    }

    public static void startService(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, e);
        }
    }
}
