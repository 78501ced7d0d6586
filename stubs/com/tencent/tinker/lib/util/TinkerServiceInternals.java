// Stand-in for Tinker's TinkerServiceInternals: ends the app's ":patch" process, if one runs.
package com.tencent.tinker.lib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class TinkerServiceInternals {
    public static void killTinkerPatchServiceProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return;
        // The patch process name here is always the package name plus ":patch"; Tinker reads it
        // from its patch service's manifest entry.
        String name = context.getPackageName() + ":patch";
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            if (name.equals(p.processName)) Process.killProcess(p.pid);
        }
    }
}
