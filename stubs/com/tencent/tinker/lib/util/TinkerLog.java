// Stand-in for Tinker's TinkerLog: formats and writes to the Android log.
package com.tencent.tinker.lib.util;

import android.util.Log;

public class TinkerLog {
    private static String f(String fmt, Object... args) { return args == null || args.length == 0 ? fmt : String.format(fmt, args); }
    public static void d(String tag, String fmt, Object... args) { Log.d(tag, f(fmt, args)); }
    public static void i(String tag, String fmt, Object... args) { Log.i(tag, f(fmt, args)); }
    public static void e(String tag, String fmt, Object... args) { Log.e(tag, f(fmt, args)); }
}
