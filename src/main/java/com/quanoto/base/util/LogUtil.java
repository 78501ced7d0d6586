/*
 * Wraps android.util.Log at debug, info, warn and error levels, and each short and long name pair
 * (d/debug, i/info, w/warn, e/error) logs the same way. Every message passes through
 * String.valueOf, so a null message prints as "null".
 */
package com.quanoto.base.util;

import android.util.Log;

/**
 * Logcat output under the app's tag, or under the caller's tag where one is given. A Throwable is
 * logged with its stack trace.
 */
public final class LogUtil {

    private static final String TAG = "Quanoto";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * The message is the throwable's toString (class name and message), and passing t as well adds
     * its stack trace to the line.
     */
    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
