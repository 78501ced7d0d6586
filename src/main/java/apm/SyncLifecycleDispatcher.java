/*
 * Relays every Activity lifecycle callback to each registered callback at once, on the caller's
 * thread, unlike the posted relay in ActivityLifecycleDispatcher. The callbacks list also serves
 * as the lock. Each relay loop holds it for its whole run, and addCallback takes it too, so a
 * registration from another thread waits until the running loop ends and never changes the list
 * mid-loop.
 */
package apm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

@TargetApi(14)
public final class SyncLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    public final ArrayList<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<>();

    public SyncLifecycleDispatcher() {
        super();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A callback must not call addCallback from inside this loop: the lock is reentrant, so
        // the add goes through and the iterator then throws ConcurrentModificationException; the
        // same holds for every relay method below.
        synchronized (this.callbacks) {
            for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                cb.onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        synchronized (this.callbacks) {
            for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                cb.onActivityDestroyed(activity);
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        synchronized (this.callbacks) {
            for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                cb.onActivityPaused(activity);
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        synchronized (this.callbacks) {
            for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                cb.onActivityResumed(activity);
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        synchronized (this.callbacks) {
            for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                cb.onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        synchronized (this.callbacks) {
            for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                cb.onActivityStarted(activity);
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        synchronized (this.callbacks) {
            for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                cb.onActivityStopped(activity);
            }
        }
    }

    /**
     * The cast comes before the null check, so a wrong type throws ClassCastException and null
     * throws IllegalArgumentException; a callback already present by equals is left as is, so each
     * is called once per event.
     */
    public final void addCallback(final Object callbackObject) {
        Application.ActivityLifecycleCallbacks callback = (Application.ActivityLifecycleCallbacks) callbackObject;
        if (callback == null) {
            throw new IllegalArgumentException();
        }
        synchronized (this.callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }
}
