/*
 * Static logging helpers in two families. The APMLogger methods write to the Android log only when
 * the enabled flag is set, joining their arguments into one string. The debug, error and info
 * methods send a tagged, thread-prefixed, printf-formatted message to DebugLogger, but only when
 * the level field reaches the matching threshold. The enabled flag starts false, so the APMLogger
 * methods stay silent until a caller sets it.
 */
package push.log;

import android.util.Log;

import com.quanoto.modules.main.manager.tab.TabListener;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.f.g.b_2;

import app.text.StringBuilderFactory;

import kotlinx.coroutines.internal.Symbol;

public final class PushLogger implements TabListener {
    public static volatile PushLogger instance;
    public static int level;
    public static boolean enabled;
    public static final Symbol NULL = new Symbol("NULL");
    public static final Symbol UNINITIALIZED = new Symbol("UNINITIALIZED");
    public static final Symbol DONE = new Symbol("DONE");

    public static String withTag(String str) {
        return StringBuilderFactory.concat("PushTracker->", str);
    }

    public static String formatMessage(String str, Object... objArr) {
        // Example: on a thread named main, formatMessage("id=%d", 7) gives "main|id=7", and a
        // format that doesn't match its arguments throws from String.format.
        return Thread.currentThread().getName() + "|" + String.format(str, objArr);
    }

    public static void logIfEnabled(Object... objArr) {
        if (enabled) {
            Log.i("APMLogger", joinArgs(objArr));
        }
    }

    /**
     * Null arguments are skipped and every other one is prefixed with "->", so joinArgs("a", null,
     * 3) gives "->a->3" and no arguments give an empty string.
     */
    public static String joinArgs(Object... objArr) {
        StringBuilder sb = new StringBuilder();
        for (Object obj : objArr) {
            if (obj != null) {
                sb.append("->");
                sb.append(obj.toString());
            }
        }
        return sb.toString();
    }

    public static void logToConsole(String str, Object... objArr) {
        if (enabled) {
            Log.i("APMLogger", str + ":" + joinArgs(objArr));
        }
    }

    /**
     * Tagging and formatting happen only after the level check passes, so a call below the
     * threshold does no String.format work.
     */
    public static void debug(String str, String str2, Object... objArr) {
        if (level >= b_2.DEBUG.a()) {
            DebugLogger.d(withTag(str), formatMessage(str2, objArr));
        }
    }

    public static void error(String str, String str2, Object... objArr) {
        if (level >= b_2.ERROR.a()) {
            DebugLogger.e(withTag(str), formatMessage(str2, objArr));
        }
    }

    public static void info(String str, String str2, Object... objArr) {
        // info is gated by the b_2.VERBOSE threshold, not by one named for info.
        if (level >= b_2.VERBOSE.a()) {
            DebugLogger.i(withTag(str), formatMessage(str2, objArr));
        }
    }
}
