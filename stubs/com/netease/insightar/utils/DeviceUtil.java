// Stand-in for a helper of NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here): whether a permission is granted, dp to pixels, and its usage events
// (an analytics call that is not rebuilt: logged).
package com.netease.insightar.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void trackEvent(Context context, String id, String event, String label, Object extra1, Object extra2) {
        Log.d("InsightARTrack", id + " " + event + " " + label);
    }
}
