// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): whether the app holds every given permission.
package com.netease.epay.sdk.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
