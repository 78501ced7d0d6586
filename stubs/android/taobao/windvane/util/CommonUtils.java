/* Stand-in for android.taobao.windvane.util.CommonUtils (WindVane web container, not served to this build): the current process name. */
package android.taobao.windvane.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

public class CommonUtils {
    public static String getProcessName(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= 28) return Application.getProcessName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if (p.pid == android.os.Process.myPid()) return p.processName;
            }
        }
        return context.getPackageName();
    }
}
