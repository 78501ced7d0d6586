/*
 * Dispatcher for TouchListener objects; through its notifyAll, ActivityMotionEvent calls
 * onActivityTouch and ActivityKeyEvent calls onActivityKey.
 */
package app.events3;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

public final class TouchDispatcher extends AbsDispatcher<TouchDispatcher.TouchListener> {
    public interface TouchListener
    {
        void onActivityTouch(Activity activity, MotionEvent motionEvent, long time);

        void onActivityKey(Activity activity, KeyEvent keyEvent, long time);
    }
}
