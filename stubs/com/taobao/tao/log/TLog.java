/* Stand-in for com.taobao.tao.log.TLog (TLog SDK, not served to this build): writes to android.util.Log. */
package com.taobao.tao.log;

import android.util.Log;

/**
 * Writes only to the Android log, under the tag module and tag joined by a dot.
 */
public class TLog {
    private static String tag(Object module, Object tag) { return module + "." + tag; }

    public static void logv(Object module, Object tag, Object msg) { Log.v(tag(module, tag), String.valueOf(msg)); }

    public static void logd(Object module, Object tag, Object msg) { Log.d(tag(module, tag), String.valueOf(msg)); }

    public static void logi(Object module, Object tag, Object msg) { Log.i(tag(module, tag), String.valueOf(msg)); }

    public static void logw(Object module, Object tag, Object msg) { Log.w(tag(module, tag), String.valueOf(msg)); }

    public static void loge(Object module, Object tag, Object msg) { Log.e(tag(module, tag), String.valueOf(msg)); }
}
