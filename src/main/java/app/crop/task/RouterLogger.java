/*
 * Forwards the router's debug, info and error calls to whatever LogDelegate the static Logger
 * holds; when no delegate is set, each call does nothing.
 */
package app.crop.task;

import log.LogDelegate;
import logging.Logger;

public final class RouterLogger {
    public static Logger logger = new Logger(RouterLogger.class.getSimpleName());

    // Only notifies the delegate; the message itself is not passed on.
    public static void logDebug(String msg) {
        // The delegate is read again on every call, so a delegate set on logger later takes effect
        // at once.
        LogDelegate delegate = (LogDelegate) RouterLogger.logger.delegate;
        if (delegate != null) {
            delegate.d();
        }
    }

    public static void logInfo(String msg) {
        LogDelegate delegate = (LogDelegate) RouterLogger.logger.delegate;
        if (delegate != null) {
            delegate.i();
        }
    }

    public static void logError(Throwable throwable) {
        LogDelegate delegate = (LogDelegate) RouterLogger.logger.delegate;
        if (delegate != null) {
            delegate.e();
        }
    }
}
