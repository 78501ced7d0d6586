/*
 * Writes messages to the Android log, adding caller detail when the build config debug flag is
 * set. Outside debug mode each method logs the plain message under a fixed or given tag. In debug
 * mode it builds a stack trace, stores the calling file, method and line in shared static fields,
 * and prefixes the message with that method and line. The logging methods are synchronized on the
 * class so one thread's record-then-format pair is not mixed with another thread's.
 */
package app.util;

import android.util.Log;

import app.config.AppBuildConfig;

public final class DebugLog {
    public static String formatMessage(String message) {
        StringBuffer sb = new StringBuffer();
        sb.append('[').append(callerMethod).append(':').append(callerLine).append(']').append(message);
        return sb.toString();
    }

    public static synchronized void logInfo(String message) {
        if (!AppBuildConfig.config.debug) {
            Log.i(TAG, message);
            return;
        }
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        recordCaller(stackTraceElements);
        // The caller's source file name serves as the log tag.
        Log.i(callerFile, formatMessage(message));
    }

    /**
     * Index 0 is the method that created the Throwable, so index 1 is whoever called it; the array
     * must come from a Throwable made directly inside the public logging method or the wrong frame
     * is recorded, and an array shorter than two elements throws.
     */
    public static void recordCaller(StackTraceElement[] caller) {
        callerFile = caller[1].getFileName();
        callerMethod = caller[1].getMethodName();
        callerLine = caller[1].getLineNumber();
    }

    public static synchronized void logWarning(String message) {
        if (!AppBuildConfig.config.debug) {
            Log.w(TAG, message);
            return;
        }
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        recordCaller(stackTraceElements);
        Log.w(callerFile, formatMessage(message));
    }

    public static synchronized void logError(String message) {
        if (!AppBuildConfig.config.debug) {
            Log.e(TAG, message);
            return;
        }
        StackTraceElement[] stack = new Throwable().getStackTrace();
        recordCaller(stack);
        Log.e(callerFile, formatMessage(message));
    }

    public static synchronized void logInfoTag(String tag, String message) {
        if (!AppBuildConfig.config.debug) {
            Log.i(tag, message);
            return;
        }
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        recordCaller(stackTraceElements);
        Log.i(tag, formatMessage(message));
    }

    public static synchronized void logErrorTag(String tag, String message) {
        // Unlike its neighbours this has no debug check, so caller details are resolved and added
        // in every build.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        recordCaller(stack);
        Log.e(tag, formatMessage(message));
    }

    public static synchronized void traceOnly(String message) {
        if (!AppBuildConfig.config.debug) {
            return;
        }
        StackTraceElement[] stackTraces = new Throwable().getStackTrace();
        recordCaller(stackTraces);
        formatMessage(message);
    }

    public static synchronized void traceEvent(String traceMsg) {
        if (!AppBuildConfig.config.debug) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        recordCaller(stackTrace);
        formatMessage(traceMsg);
    }

    public static synchronized void traceMessage(String traceMsg) {
        if (!AppBuildConfig.config.debug) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        recordCaller(stackTrace);
        formatMessage(traceMsg);
    }

    @Deprecated
    public static synchronized void traceEventLegacy(String traceMsg) {
        if (!AppBuildConfig.config.debug) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        recordCaller(stackTrace);
        formatMessage(traceMsg);
    }

    @Deprecated
    public static synchronized void traceMessageLegacy(String traceMsg) {
        if (!AppBuildConfig.config.debug) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        recordCaller(stackTrace);
        formatMessage(traceMsg);
    }

    /**
     * 打印错误信息，以及对应的异常的堆栈记录。
     * 
     * @param logInfo 错误信息。
     * @param e 可抛出的异常。
     */
    public static synchronized void logErrorException(String logInfo, Throwable e) {
        if (!AppBuildConfig.config.debug) {
            // Outside debug mode the Throwable is not passed on, so only the message is logged,
            // without a stack trace.
            Log.e(TAG, logInfo);
            return;
        }
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        recordCaller(stackTraceElements);
        Log.e(callerFile, formatMessage(logInfo), e);

    }

    /** 打印输出TAG。 */
    private static final String TAG = "DebugLog";
    /** 打印输出调用方的文件名。 */
    public static String callerFile;
    /** 打印输出调用方方法名。 */
    public static String callerMethod;
    /** 打印输出调用方的行号。 */
    public static int callerLine;
}
