/* Stand-in for com.taobao.tcommon.log.DefaultFormatLog (Alibaba-family SDK, not served to this build): formats and writes to android.util.Log. */
package com.taobao.tcommon.log;

import android.util.Log;

/**
 * isLoggable checks the fixed tag "tcommon", not the tag given to each writer.
 */
public class DefaultFormatLog implements FastFormatLog {
    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    @Override public boolean isLoggable(int level) { return Log.isLoggable("tcommon", level); }
    @Override public void d(String tag, String msg, Object... args) { Log.d(tag, format(msg, args)); }
    @Override public void e(int level, String tag, String msg) { Log.e(tag, msg); }
    @Override public void e(String tag, String msg, Object... args) { Log.e(tag, format(msg, args)); }
    @Override public void i(String tag, String msg, Object... args) { Log.i(tag, format(msg, args)); }
    @Override public void w(String tag, String msg, Object... args) { Log.w(tag, format(msg, args)); }
}
