/*
 * Runnable that adds one lifecycle callback to an ActivityLifecycleDispatcher when run, on
 * whatever thread runs it.
 */
package apm;

import android.app.Application;

public final class AddLifecycleCallbackTask implements Runnable {
    public final ActivityLifecycleDispatcher owner;
    public final Application.ActivityLifecycleCallbacks callback;

    @Override
    public final void run() {
        // A callback already present by equals is skipped, so none is called twice per event.
        if (!this.owner.callbacks.contains(callback)) {
            this.owner.callbacks.add(callback);
        }
    }

    public AddLifecycleCallbackTask(final ActivityLifecycleDispatcher owner, final Application.ActivityLifecycleCallbacks callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
