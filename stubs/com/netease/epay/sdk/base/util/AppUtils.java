// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): facts of the host app (its version name, or "" when it cannot be read).
package com.netease.epay.sdk.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtils {
    private AppUtils() {
    }

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }
}
