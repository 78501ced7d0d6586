/*
 * Holds an activity, a motion event and a time value; dispatch forwards them to onActivityTouch,
 * so its type fits TouchDispatcher's notifyAll rather than ActivityDispatcher's.
 */
package app.events3;

import android.app.Activity;
import android.view.MotionEvent;

public final class ActivityMotionEvent implements AbsDispatcher.Notifier<TouchDispatcher.TouchListener> {
    public final Activity activity;
    public final MotionEvent motionEvent;
    public final long time;

    @Override
    public final void dispatch(final TouchDispatcher.TouchListener listener) {
        listener.onActivityTouch(activity, motionEvent, time);
    }

    public ActivityMotionEvent(final Activity activity, final MotionEvent motionEvent, final long time) {
        this.activity = activity;
        this.motionEvent = motionEvent;
        this.time = time;
    }
}
