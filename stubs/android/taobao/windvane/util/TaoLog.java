/* Stand-in for android.taobao.windvane.util.TaoLog (WindVane web container, not served to this build): logs to android.util.Log while enabled (errors always). */
package android.taobao.windvane.util;

import android.util.Log;

public class TaoLog {
    public static boolean enabled;

    public static boolean getLogStatus() { return enabled; }

    public static void d(String tag, String msg) { if (enabled) Log.d(tag, msg); }

    public static void i(String tag, String msg) { if (enabled) Log.i(tag, msg); }

    public static void w(String tag, String msg) { if (enabled) Log.w(tag, msg); }

    public static void w(String tag, String msg, Throwable t) { if (enabled) Log.w(tag, msg, t); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
