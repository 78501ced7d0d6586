/* Stand-in for com.taobao.tao.image.Logger (Alibaba-family SDK, not served to this build): the image SDK's log, written to the
 * Android log; messages are String.format patterns. */
package com.taobao.tao.image;

import android.util.Log;

public class Logger {
    public static boolean isLoggable(char level) {
        return Log.isLoggable("TImage", level == 'D' ? Log.DEBUG : level == 'I' ? Log.INFO : Log.WARN);
    }

    public static void d(String tag, String format, Object... args) { Log.d(tag, format(format, args)); }

    public static void i(String tag, String format, Object... args) { Log.i(tag, format(format, args)); }

    public static void w(String tag, String format, Object... args) { Log.w(tag, format(format, args)); }

    public static void e(String tag, String format, Object... args) { Log.e(tag, format(format, args)); }

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
