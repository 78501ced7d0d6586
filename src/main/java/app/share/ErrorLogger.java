package app.share;

import android.util.Log;

/**
 * Logs the exceptions that the app catches and goes on from. InitTask turns the stack traces
 * off for release builds through logSwitch; report() always writes one line.
 */
public final class ErrorLogger {
    public static final String TAG = "ErrorLogger";

    /**
     * When false, caught exceptions are logged as one line without their stack trace.
     */
    public static boolean logSwitch = true;

    private ErrorLogger() {
    }

    public static String describe(Throwable t) {
        if (t == null) {
            return "";
        }
        return Log.getStackTraceString(t);
    }

    public static void log(Throwable t) {
        write(Log.WARN, t);
    }

    public static void logException(Throwable t) {
        write(Log.WARN, t);
    }

    public static void logIgnoredException(Throwable t) {
        write(Log.DEBUG, t);
    }

    public static void logThrowable(Throwable t) {
        write(Log.WARN, t);
    }

    public static void logWarning(Throwable t) {
        write(Log.WARN, t);
    }

    public static void logError(Throwable t) {
        write(Log.ERROR, t);
    }

    /**
     * An error worth reporting: its message is always written, its stack trace as logSwitch says.
     */
    public static void report(Throwable t) {
        if (t == null) {
            return;
        }
        Log.e(TAG, "report: " + t);
        if (logSwitch) {
            Log.e(TAG, describe(t));
        }
    }

    public static void reportDebug(Throwable t) {
        write(Log.DEBUG, t);
    }

    private static void write(int priority, Throwable t) {
        if (t == null) {
            return;
        }
        Log.println(priority, TAG, logSwitch ? describe(t) : String.valueOf(t));
    }
}
