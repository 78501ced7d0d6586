/* Stand-in for com.taobao.accs.utl.ALog (Alibaba ACCS/Agoo push SDK, not served to this build): logs tag, message and key/value pairs to android.util.Log. */
package com.taobao.accs.utl;

import android.util.Log;

public class ALog {
    private static String join(String msg, Object[] kv) {
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        if (kv != null) for (Object o : kv) sb.append(' ').append(o);
        return sb.toString();
    }

    public static void d(String tag, String msg, Object... kv) { Log.d(tag, join(msg, kv)); }

    public static void i(String tag, String msg, Object... kv) { Log.i(tag, join(msg, kv)); }

    public static void w(String tag, String msg, Object... kv) { Log.w(tag, join(msg, kv)); }

    public static void e(String tag, String msg, Object... kv) { Log.e(tag, join(msg, kv)); }

    public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
}
