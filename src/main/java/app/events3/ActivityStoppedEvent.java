/*
 * Holds an activity and a time value; dispatch passes both to onActivityStopped, once for each
 * ActivityListener when the event is handed to notifyAll.
 */
package app.events3;

import android.app.Activity;

public final class ActivityStoppedEvent implements AbsDispatcher.Notifier<ActivityDispatcher.ActivityListener> {
    public final Activity activity;
    public final long time;

    @Override
    public final void dispatch(final ActivityDispatcher.ActivityListener listener) {
        listener.onActivityStopped(activity, time);
    }

    public ActivityStoppedEvent(final Activity activity, final long time) {
        this.activity = activity;
        this.time = time;
    }
}
