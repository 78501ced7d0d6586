/*
 * Relays every Activity lifecycle callback to each entry of callbacks, but never on the caller's
 * thread. Each method wraps its loop in a Runnable and posts it to the single handler thread owned
 * by ApmImpl, so listeners run later, one event at a time, in the order the events arrived. The
 * list is a plain ArrayList that only the posted tasks touch, and AddLifecycleCallbackTask, when
 * posted to the same handler, keeps adds and loops one after another on that thread.
 */
package apm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

@TargetApi(14)
public final class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Registered callbacks, read by the posted loops; an entry added by a task queued before an
     * event's task already receives that event.
     */
    public final ArrayList<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<>();

    public ActivityLifecycleDispatcher() {
    }

    /**
     * Queues r on the ApmImpl handler thread; the call returns at once and r runs after everything
     * posted before it.
     */
    public final void post(Runnable r) {
        ApmImpl.InstanceHolder.instance.post(r);
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstance) {
        // The activity and bundle are captured by reference, so listeners get the same objects,
        // possibly after the framework's own callback has returned.
        post(new Runnable() {
            @Override
            public final void run() {
                for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityCreated(activity, savedInstance);
                }
            }
        });
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
        post(new Runnable() {
            @Override
            public final void run() {
                for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityDestroyed(activity);
                }
            }
        });
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        post(new Runnable() {
            @Override
            public final void run() {
                for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityPaused(activity);
                }
            }
        });
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        post(new Runnable() {
            @Override
            public final void run() {
                for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityResumed(activity);
                }
            }
        });
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {
        post(new Runnable() {
            @Override
            public final void run() {
                for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivitySaveInstanceState(activity, outState);
                }
            }
        });
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        post(new Runnable() {
            @Override
            public final void run() {
                for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityStarted(activity);
                }
            }
        });
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        post(new Runnable() {
            @Override
            public final void run() {
                for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityStopped(activity);
                }
            }
        });
    }
}
