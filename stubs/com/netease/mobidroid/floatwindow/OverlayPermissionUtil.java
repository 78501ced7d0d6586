// Stand-in for NetEase's DA analytics SDK (the maker's, never fetched): whether the app may draw over other apps.
package com.netease.mobidroid.floatwindow;

import android.content.Context;
import android.provider.Settings;

public class OverlayPermissionUtil {
    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean hasPermission(Context context) {
        return canDrawOverlays(context);
    }
}
