/* Stand-in for android.taobao.windvane.util.EnvUtil (WindVane web container, not served to this build): whether the app is a debug build. */
package android.taobao.windvane.util;

import android.content.pm.ApplicationInfo;
import android.taobao.windvane.config.GlobalConfig;

public class EnvUtil {
    public static boolean isAppDebug() {
        return GlobalConfig.context != null && (GlobalConfig.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
