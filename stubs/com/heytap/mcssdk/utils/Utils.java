// Stand-in for OPPO (HeyTap) push SDK's Utils: asks the package manager whether a package is installed and for its
// version code.
package com.heytap.mcssdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class Utils {
    public static boolean isExistPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return false;
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The package's version code, or 0 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
