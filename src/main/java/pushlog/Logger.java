/*
 * Logging contract: plain, tagged, warning, error, info and throwable messages, plus switches for
 * debug mode and file logging and a query for debug mode.
 */
package pushlog;

public interface Logger {

    void log(String tag);

    void logWithTag(String tag, String message);

    void logWarning(String interval, String lastInterval);

    void logError(String response, String tag);

    void setDebug(boolean isDebug);

    void setFileLogging(boolean isFileLogging);

    boolean isDebug();

    void logInfo(String tag, String message);

    void logWithTagAndThrowable(String tag, String message, Throwable t);
}
