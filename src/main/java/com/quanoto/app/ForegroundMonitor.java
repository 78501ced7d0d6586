/*
 * Tracks whether the app as a whole is in the foreground or the background from activity lifecycle
 * callbacks, and tells registered listeners when that changes. init must run once with the
 * Application to create the singleton and register it; getInstance throws until then. A resume
 * posts a foreground dispatch to a worker thread at once, while a pause posts a background check
 * 500 ms later. dispatchState drops a repeat of the current status and persists each new one. Stop
 * and destroy callbacks also pass the activity to event bus subscribers.
 */
package com.quanoto.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quanoto.modules.event.DismissEvent;

import de.greenrobot.event.EventBus;

import app.event.ActivityEvent;
import app.share.AppContextHolder;
import app.task.ThreadManager;
import app.task.callback.WeakRunnable;
import app.util.ActivityStack;
import app.util.DebugLog;
import app.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    public interface ForegroundListener {
        void onBackground();

        void onForeground();
    }
    /**
     * Empty marker; only whether stateHook is set matters, in onActivityDestroyed.
     */
    public interface StateHook {
    }
    public static ForegroundMonitor instance;
    public StateHook stateHook;
    /**
     * Synchronized because listeners can be added on one thread while dispatchState copies the
     * list on a worker thread.
     */
    public List<ForegroundListener> listeners = Collections
            .synchronizedList(new ArrayList<>());

    public static ForegroundMonitor getInstance() {
        if (instance == null) {
            throw new IllegalStateException(
                    "Foreground is not initialised - please invoke init/get at least once with parameter~~");
        }
        return instance;
    }

    public static ForegroundMonitor init(Application application) {
        // Later calls return the first instance and do not register the callbacks a second time.
        if (instance == null) {
            instance = new ForegroundMonitor();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public final void dispatchState(final boolean inBackground) {
        // A repeat of the current status, e.g. a resume while already in the foreground, ends here
        // with no listener called.
        if (inBackground == ActivityStack.getBackgroundStatus()) {
            DebugLog.traceMessage("The app status is the same as before, just return. is background: " + inBackground);
            return;
        }
        DebugLog.traceMessage(
                "Task switch to " + (inBackground ? "background" : "foreground") + "~, current process: " + AppContextHolder.context.getPackageName());
        PreferenceUtils.putBoolean("sp_app_background_status", inBackground);
        // Looping over a copy lets a listener add listeners from inside its callback, and a
        // listener that throws does not stop the rest.
        ArrayList<ForegroundListener> newList = new ArrayList<>(listeners);
        for (ForegroundListener foregroundListener : newList) {
            try {
                if (inBackground) {
                    foregroundListener.onBackground();
                } else {
                    foregroundListener.onForeground();
                }
            } catch (Exception e) {
                DebugLog.traceMessage("Listener throw exception~");
            }
        }
    }

    public final void addListener(ForegroundListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates by equals are skipped, so each listener is called once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        ThreadManager.getInstance().postToWorker(new WeakRunnable(new Runnable() {
            @Override
            public final void run() {
                ForegroundMonitor.this.dispatchState(false);
            }
        }, null), 0L);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // 延迟判断，避免页面切换时误判为进入后台
        ThreadManager.getInstance().postToWorker(new WeakRunnable(new Runnable() {
            @Override
            public final void run() {
                // Background is reported only if ActivityStack still says so after the delay.
                if (ActivityStack.isAppInBackground()) {
                    ForegroundMonitor.this.dispatchState(true);
                }
            }
        }, null), 500L);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // The event is built and posted only when something subscribes to DismissEvent.
        if (EventBus.getDefault().hasSubscriberForEvent(DismissEvent.class)) {
            DismissEvent dismissEvent = new DismissEvent();
            dismissEvent.setFinishActivity(activity);
            EventBus.getDefault().post(dismissEvent);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (EventBus.getDefault().hasSubscriberForEvent(ActivityEvent.class)) {
            ActivityEvent activityEvent = new ActivityEvent();
            activityEvent.activity = activity;
            EventBus.getDefault().post(activityEvent);
        }
        // Once the last activity is gone and a state hook is set, the float event flag is raised
        // on AppBusinessServiceImpl.
        if (ActivityStack.getActivities().size() == 0 && this.stateHook != null) {
            AppBusinessServiceImpl.skipFloatEvent = true;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
