/* Stand-in for com.uc.webview.export.internal.utility.p_2 (UC WebView SDK, not served to this build; machine-renamed): its general helpers,
 * written with the Android API: a private folder by name (b), whether a text is empty (p), the name of the running process (A). */
package com.uc.webview.export.internal.utility;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

public class p_2 {
    /** A private folder of the app by name, made if missing. */
    public static java.io.File b(Context context, String name) { return context.getDir(name, Context.MODE_PRIVATE); }

    /** Whether the text is null or empty. */
    public static boolean p(String text) { return text == null || text.isEmpty(); }

    /** The name of this process ("package" or "package:sub"); the package name when it cannot be found. */
    public static String A(Context context) {
        String name = Application.getProcessName();
        if (!p(name)) {
            return name;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
