package core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.share.AppContextHolder;

/**
 * What the page and memory monitors share: the application context and the handler of their own
 * thread, on which the event dispatchers keep and call their listeners.
 */
public final class ServiceRegistry {
    public Context context;
    private Handler handler;
    private Handler mainHandler;

    public static final class Holder {
        public static final ServiceRegistry INSTANCE = new ServiceRegistry();
    }

    private ServiceRegistry() {
        this.context = AppContextHolder.getAppContext();
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("page-monitor");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
