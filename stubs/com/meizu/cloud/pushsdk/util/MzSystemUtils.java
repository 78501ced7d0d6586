// Stand-in for Meizu push SDK's MzSystemUtils: device facts for Meizu (Flyme) phones; on other devices there is no
// Flyme version and no push service package.
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

public class MzSystemUtils {
    public static boolean isWatch() { return false; }

    /** The Flyme major version from the build display string, 0 when this is no Flyme build. */
    public static int getFlymeVersion() {
        String display = android.os.Build.DISPLAY;
        if (display == null || !display.toLowerCase().contains("flyme")) return 0;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)").matcher(display);
        return m.find() ? parse(m.group(1)) : 0;
    }

    public static String getAppVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The package whose push service runs; null when no Meizu push service is installed. */
    public static String getMzPushServicePackageName(Context context) {
        for (String p : new String[]{"com.meizu.cloud", "com.meizu.wearable.cloud"}) {
            if (getAppVersionName(context, p) != null) return p;
        }
        return null;
    }

    /** True when version a is at least version b, compared part by part. */
    public static boolean compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return p > q;
        }
        return true;
    }

    private static int parse(String s) {
        try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; }
    }

    public static String getDocumentsPath(Context context) {
        java.io.File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
