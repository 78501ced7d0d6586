/*
 * Holds an activity, a data map and a time value; dispatch passes all three to
 * onActivityDataReceived for each ActivityListener that notifyAll walks.
 */
package app.events3;

import android.app.Activity;

import java.util.Map;

public final class ActivityDataEvent implements AbsDispatcher.Notifier<ActivityDispatcher.ActivityListener> {
    public final Activity activity;
    /**
     * The caller's map reference, not a copy.
     */
    public final Map map;
    public final long time;

    @Override
    public final void dispatch(final ActivityDispatcher.ActivityListener listener) {
        listener.onActivityDataReceived(activity, map, time);
    }

    public ActivityDataEvent(final Activity activity, final Map map, final long time) {
        this.activity = activity;
        this.map = map;
        this.time = time;
    }
}
