package app.event;

import android.app.Activity;

/**
 * Posted on EventBus when an activity is destroyed (ForegroundMonitor), carrying that activity.
 */
public final class ActivityEvent {
    public Activity activity;
}
