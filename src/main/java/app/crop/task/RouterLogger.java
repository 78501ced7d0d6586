package app.crop.task;

import lifecycle.Lifecycle2;
import logging.Logger;

/**
 * Every method drops its argument and only signals the delegate's matching level. Nothing happens
 * while the delegate is null.
 */
public final class RouterLogger {
    public static Logger logger = new Logger(RouterLogger.class.getSimpleName());

    // Only notifies the delegate; the message itself is not passed on.
    public static void logDebug(String msg) {
        Lifecycle2 delegate = (Lifecycle2) RouterLogger.logger.delegate;
        if (delegate != null) {
            delegate.debug();
        }
    }

    /**
     * The message is dropped here as well.
     */
    public static void logInfo(String msg) {
        Lifecycle2 delegate = (Lifecycle2) RouterLogger.logger.delegate;
        if (delegate != null) {
            delegate.info();
        }
    }

    /**
     * The throwable is not passed on.
     */
    public static void logError(Throwable throwable) {
        Lifecycle2 delegate = (Lifecycle2) RouterLogger.logger.delegate;
        if (delegate != null) {
            delegate.error();
        }
    }
}
