/* Stand-in for com.taobao.weex.utils.WXLogUtils (Weex SDK, not served to this build): logs to android.util.Log. */
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {
    public static void e(String msg) { Log.e("weex", msg); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }

    public static void e(String msg, Throwable t) { Log.e("weex", msg, t); }

    public static String getStackTrace(Throwable t) { return Log.getStackTraceString(t); }
}
