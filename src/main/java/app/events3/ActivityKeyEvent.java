/*
 * Holds an activity, a key event and a time value; dispatch forwards all three to onActivityKey,
 * so its type fits TouchDispatcher's notifyAll rather than ActivityDispatcher's.
 */
package app.events3;

import android.app.Activity;
import android.view.KeyEvent;

public final class ActivityKeyEvent implements AbsDispatcher.Notifier<TouchDispatcher.TouchListener> {
    public final Activity activity;
    public final KeyEvent keyEvent;
    public final long time;

    @Override
    public final void dispatch(final TouchDispatcher.TouchListener listener) {
        listener.onActivityKey(activity, keyEvent, time);
    }

    public ActivityKeyEvent(final Activity activity, final KeyEvent keyEvent, final long time) {
        this.activity = activity;
        this.keyEvent = keyEvent;
        this.time = time;
    }
}
