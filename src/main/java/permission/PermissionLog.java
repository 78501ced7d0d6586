/*
 * Holds one shared Logger named after the class and routes warning and info calls to its
 * delegate's e and i methods, doing nothing while no delegate is set.
 */
package permission;

import log.LogDelegate;
import logging.Logger;

public final class PermissionLog {
    public static Logger logger;

    static {

        String name = PermissionLog.class.getSimpleName();
        logger = new Logger(name);
    }

    public static void logWarning(String msg) {
        LogDelegate delegate = (LogDelegate) logger.delegate;
        if (delegate != null) {
            delegate.e();
        }
    }

    public static void logInfo(String msg) {
        LogDelegate delegate = (LogDelegate) logger.delegate;
        if (delegate != null) {
            delegate.i();
        }
    }
}
