/*
 * Provides one lazily created Handler bound to a started background HandlerThread. The nested
 * holder class builds it on first access, so posted tasks run one at a time off the calling
 * thread.
 */
package app.autolog.overlay;

import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundHandler {
    public static final int FLAG_NONE;
    public Handler handler;

    static {
        FLAG_NONE = 0;
    }

    public BackgroundHandler() {
        HandlerThread handlerThread = new HandlerThread("d");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    public static final class SingletonHolder {
        public static final BackgroundHandler INSTANCE = new BackgroundHandler();
    }
}
