/*
 * Schedules script callbacks on a main-looper handler and keeps each pending task in a map from id
 * to runnable, guarded by locking on that map. Cancelling removes both the posted runnable and its
 * map entry, and activity destruction drops every post on the handler.
 */
package com.quanoto.modules.weex.module;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * Weex module "timer": setTimeout calls the script back once after the delay, setInterval every
 * period until cleared. Each returns an id for clearTimeout / clearInterval; the page's timers
 * stop when its activity is destroyed.
 */
public class WXHTTimerModule extends WXModule {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> timers = new SparseArray<>();
    private int nextId = 1;

    @JSMethod(uiThread = false)
    public int setTimeout(final JSCallback callback, int delay) {
        final int id = nextId++;
        Runnable task = () -> {
            synchronized (timers) {
                // The entry goes before the callback runs, so a clearTimeout made from inside the
                // callback finds nothing to cancel.
                timers.remove(id);
            }
            if (callback != null) {
                callback.invoke(null);
            }
        };
        synchronized (timers) {
            timers.put(id, task);
        }
        // A negative delay is clamped to 0, so a delay of -5 runs on the next pass of the main
        // loop.
        handler.postDelayed(task, Math.max(0, delay));
        return id;
    }

    @JSMethod(uiThread = false)
    public int setInterval(final JSCallback callback, final int period) {
        final int id = nextId++;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (timers) {
                    // A cleared interval has no entry, so a run already dequeued when it was
                    // cleared stops here instead of posting again.
                    if (timers.get(id) != this) {
                        return;
                    }
                }
                if (callback != null) {
                    // invokeAndKeepAlive keeps the script callback usable for the next tick, where
                    // invoke would release it.
                    callback.invokeAndKeepAlive(null);
                }
                // The period is clamped to at least 1 ms, so 0 or negative repeats every 1 ms.
                handler.postDelayed(this, Math.max(1, period));
            }
        };
        synchronized (timers) {
            timers.put(id, task);
        }
        handler.postDelayed(task, Math.max(1, period));
        return id;
    }

    @JSMethod(uiThread = false)
    public void clearTimeout(int id) {
        cancel(id);
    }

    @JSMethod(uiThread = false)
    public void clearInterval(int id) {
        cancel(id);
    }

    private void cancel(int id) {
        synchronized (timers) {
            Runnable task = timers.get(id);
            if (task != null) {
                handler.removeCallbacks(task);
                timers.remove(id);
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        // A null token makes removeCallbacksAndMessages drop every callback and message on this
        // handler.
        handler.removeCallbacksAndMessages(null);
        synchronized (timers) {
            timers.clear();
        }
    }
}
