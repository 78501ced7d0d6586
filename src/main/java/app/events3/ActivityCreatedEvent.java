/*
 * Holds an activity and a time value; dispatch passes both to onActivityCreated, and notifyAll
 * calls it once for each registered ActivityListener.
 */
package app.events3;

import android.app.Activity;

public final class ActivityCreatedEvent implements AbsDispatcher.Notifier<ActivityDispatcher.ActivityListener> {
    public final Activity activity;
    public final long time;

    @Override
    public final void dispatch(final ActivityDispatcher.ActivityListener listener) {
        listener.onActivityCreated(activity, time);
    }

    public ActivityCreatedEvent(final Activity activity, final long time) {
        this.activity = activity;
        this.time = time;
    }
}
