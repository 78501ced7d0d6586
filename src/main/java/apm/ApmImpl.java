/*
 * Process-wide singleton, built on first use of InstanceHolder, that owns one background
 * HandlerThread and the event dispatchers. Its post method queues work on that thread, which the
 * dispatchers use so that listener loops and listener registration run one after another there.
 */
package apm;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import apmapi.ApmApi;
import push.log.PushLogger;

public final class ApmImpl implements ApmApi {

    public static final class InstanceHolder {
        public static final ApmImpl instance = new ApmImpl();
    }

    public final Handler handler;
    public final SyncLifecycleDispatcher syncLifecycle = new SyncLifecycleDispatcher();
    public final ActivityLifecycleDispatcher lifecycle = new ActivityLifecycleDispatcher();
    public final DataEventDispatcher dataEvents = new DataEventDispatcher();
    public final PairEventDispatcher pairEvents = new PairEventDispatcher();
    public final EventDispatcher intEvents = new EventDispatcher();
    public ConcurrentHashMap<Application.ActivityLifecycleCallbacks, Boolean> lifecycleCallbacks = new ConcurrentHashMap<>();

    public ApmImpl() {
        super();
        // The thread must be started before getLooper, which returns null for a thread that is not
        // running and otherwise waits until its looper is ready.
        HandlerThread handlerThread = new HandlerThread("Apm-Sec");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        Log.e("APMLogger", "ApmImpl:" + PushLogger.joinArgs("init"));
    }

    public final void post(Runnable runnable) {
        handler.post(runnable);
    }

}
