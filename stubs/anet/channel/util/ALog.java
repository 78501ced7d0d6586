/* Stand-in for anet.channel.util.ALog (Alibaba network SDK, not served to this build): its log, written to the Android log as
 * the message, the request's sequence id and the key-value pairs. */
package anet.channel.util;

import android.util.Log;

public class ALog {
    public static boolean isPrintLog(int level) {
        return Log.isLoggable("awcn", Log.DEBUG);
    }

    public static void d(String tag, String msg, String seq, Object... kv) {
        Log.d(tag, format(msg, seq, kv));
    }

    public static void i(String tag, String msg, String seq, Object... kv) {
        Log.i(tag, format(msg, seq, kv));
    }

    public static void w(String tag, String msg, String seq, Object... kv) {
        Log.w(tag, format(msg, seq, kv));
    }

    public static void e(String tag, String msg, String seq, Object... kv) {
        Log.e(tag, format(msg, seq, kv));
    }

    public static void e(String tag, String msg, String seq, Throwable t, Object... kv) {
        Log.e(tag, format(msg, seq, kv), t);
    }

    private static String format(String msg, String seq, Object... kv) {
        StringBuilder sb = new StringBuilder();
        if (seq != null) {
            sb.append('[').append(seq).append("] ");
        }
        sb.append(msg);
        for (int i = 0; kv != null && i + 1 < kv.length; i += 2) {
            sb.append(' ').append(kv[i]).append('=').append(kv[i + 1]);
        }
        return sb.toString();
    }
}
