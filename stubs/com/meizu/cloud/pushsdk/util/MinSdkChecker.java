// Stand-in for Meizu push SDK's MinSdkChecker: which notification APIs the running Android version has.
package com.meizu.cloud.pushsdk.util;

import android.os.Build;

public class MinSdkChecker {
    public static boolean isSupportNotificationBuild() { return Build.VERSION.SDK_INT >= 16; }
    public static boolean isSupportNotificationChannel() { return Build.VERSION.SDK_INT >= 26; }
}
