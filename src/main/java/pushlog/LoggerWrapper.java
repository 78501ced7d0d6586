/*
 * Lazily created singleton that wraps a Logger, by default a new DefaultLogger. init takes effect
 * once per wrapper. It turns debug mode on exactly when the app is built debuggable, then passes a
 * path to the wrapped logger's log method. When no path is given, that path is built from the
 * documents path, a pushSdk folder and the package name.
 */
package pushlog;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import app.text.StringBuilderFactory;

public final class LoggerWrapper implements Logger {

    /**
     * Held as Object and cast to Logger at each call; the constructor only stores the Logger it is
     * given.
     */
    public Object delegate;

    /**
     * Set by the first init call and never cleared, so init runs its setup once.
     */
    public boolean initialized;

    public static volatile LoggerWrapper instance;

    public LoggerWrapper(Logger objects) {
        delegate = objects;
        initialized = false;
    }

    public final void init(Context context, String path) {
        // Later calls return at once, even when given a different path.
        if (initialized) {
            return;
        }

        initialized = true;

        // FLAG_DEBUGGABLE is set only for debuggable builds, so other builds start with debug off.
        boolean debugEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        setDebug(debugEnabled);
        if (path == null) {
            path = StringBuilderFactory.create(MzSystemUtils.getDocumentsPath(context), "/pushSdk/")
                    .append(context.getPackageName()).toString();
        }
        ((Logger) delegate).log(path);
    }

    public static LoggerWrapper getInstance() {
        if (instance == null) {
            synchronized (LoggerWrapper.class) {
                if (instance == null) {
                    instance = new LoggerWrapper(new DefaultLogger());
                }
            }
        }
        return instance;
    }

    // Every call is forwarded to the wrapped logger.
    @Override
    public final void logWarning(String interval, String lastInterval) {
        ((Logger) delegate).logWarning(interval, lastInterval);
    }

    @Override
    public final void logInfo(String tag, String message) {
        ((Logger) delegate).logInfo(tag, message);
    }

    @Override
    public final void logError(String response, String tag) {
        ((Logger) delegate).logError(response, tag);
    }

    // File logging is always switched off, whatever is requested.
    @Override
    public final void setFileLogging(boolean isFileLogging) {
        ((Logger) delegate).setFileLogging(false);
    }

    @Override
    public final void log(String tag) {
        ((Logger) delegate).log(tag);
    }

    @Override
    public final void logWithTag(String tag, String message) {
        ((Logger) delegate).logWithTag(tag, message);
    }

    @Override
    public final void logWithTagAndThrowable(String tag, String message, Throwable t) {
        ((Logger) delegate).logWithTagAndThrowable(tag, message, t);
    }

    @Override
    public final void setDebug(boolean isDebug) {
        ((Logger) delegate).setDebug(isDebug);
    }

    @Override
    public final boolean isDebug() {
        return ((Logger) delegate).isDebug();
    }
}
