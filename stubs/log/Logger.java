// Stand-in for the outside web-container log utility (log.Logger, machine-renamed) that the
// WindVane-style helpers in app.plugin, app.utils and app.crash2 call. Writes to android.util.Log.
package log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";
    private static boolean enabled = true;

    private Logger() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isLogEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void trace() {
        if (enabled) {
            Log.v(TAG, Log.getStackTraceString(new Throwable("trace")));
        }
    }

    public static void debug() {
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
