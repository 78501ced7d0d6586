/*
 * Its type argument makes register accept only ActivityListener objects. Each Activity event class
 * that takes an ActivityListener calls one of these six methods when notifyAll runs it.
 */
package app.events3;

import android.app.Activity;

import java.util.Map;

public final class ActivityDispatcher extends AbsDispatcher<ActivityDispatcher.ActivityListener> {
    public interface ActivityListener
    {
        void onActivityCreated(Activity activity, long time);

        void onActivityStarted2(Activity activity, long time);

        void onActivityResumed(Activity activity, long time);

        void onActivityDataReceived(Activity activity, Map<String, Object> data, long time);

        void onActivityStopped(Activity activity, long time);

        void onActivityDestroyed(Activity activity, long time);
    }
}
