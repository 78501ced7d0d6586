/* Stand-in for com.taobao.accs.utl.UtilityImpl (Alibaba ACCS/Agoo push SDK, not served to this build): process checks. */
package com.taobao.accs.utl;

import android.app.ActivityManager;
import android.content.Context;

public class UtilityImpl {
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return true;
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            if (p.pid == android.os.Process.myPid()) return context.getPackageName().equals(p.processName);
        }
        return true;
    }
}
