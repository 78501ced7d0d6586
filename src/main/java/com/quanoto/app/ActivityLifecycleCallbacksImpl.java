/*
 * Tracks whether the app moves between foreground and background by reacting to activity lifecycle
 * callbacks, and notifies registered listeners. init registers one shared instance with the
 * Application, and get throws until init has run. Resume and pause hand their work to another
 * looper through ThreadCore; a pause waits 500 ms before checking the background state, which
 * gives a following resume time to run first. Stop and destroy forward events on EventBus only
 * when a subscriber exists, and destroy reports application exit once the running activity list is
 * empty.
 */
package com.quanoto.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.util.AppHelper;
import com.quanoto.base.util.ActivityUtils;
import com.quanoto.core.async.LifefulRunnable;
import com.quanoto.core.thread.ThreadCore;
import com.quanoto.modules.event.ActivityDestroyEvent;
import com.quanoto.modules.event.DismissEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Monitor app life state.
 *
 * 前后台检测
 *
 */
public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until init runs; get throws while it stays null.
     */
    public static ActivityLifecycleCallbacksImpl sInstance = null;

    /**
     * Synchronized so registration can overlap notification; postTaskSwitchTo iterates over a
     * copy.
     */
    public List<OnTaskSwitchListener> mListeners = Collections.synchronizedList(new ArrayList<ActivityLifecycleCallbacksImpl.OnTaskSwitchListener>());

    public OnApplicationExitListener applicationExitListener;

    public interface OnTaskSwitchListener {
        void onTaskSwitchToForeground();

        void onTaskSwitchToBackground();
    }

    public interface OnApplicationExitListener {
        void onApplicationExit();
    }

    public static ActivityLifecycleCallbacksImpl get() {
        if (sInstance != null) {
            return sInstance;
        }
        throw new IllegalStateException(
                "Foreground is not initialised - please invoke init/get at least once with parameter~~");
    }

    /**
     * A second call returns the existing instance and does not register again, even with a
     * different Application.
     */
    public static ActivityLifecycleCallbacksImpl init(Application application) {
        if (sInstance == null) {
            sInstance = new ActivityLifecycleCallbacksImpl();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // nothing to do here.
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // nothing to do here.
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ThreadCore.getInstance().postOnOtherLooper(new LifefulRunnable(new Runnable() {
            @Override
            public void run() {
                // A foreground report is posted on every resume; postTaskSwitchTo drops it when
                // the state already matches.
                postTaskSwitchTo(false);
            }
        }, null), 0);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ThreadCore.getInstance().postOnOtherLooper(new LifefulRunnable(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtils.isAppInBackgroundInternal()) {
                    postTaskSwitchTo(true);
                }
            }
        }, null), 500);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (EventBus.getDefault().hasSubscriberForEvent(DismissEvent.class)) {
            DismissEvent dismissEvent = new DismissEvent();
            dismissEvent.setFinishActivity(activity);
            EventBus.getDefault().post(dismissEvent);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // nothing to do here.
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (EventBus.getDefault().hasSubscriberForEvent(ActivityDestroyEvent.class)) {
            ActivityDestroyEvent event = new ActivityDestroyEvent();
            event.finishActivity = activity;
            EventBus.getDefault().post(event);
        }
        // Exit is reported only when the listener field has been set and no running activities
        // remain.
        if (ActivityUtils.getRunningActivityList().size() == 0 && applicationExitListener != null) {
            applicationExitListener.onApplicationExit();
        }
    }

    public void postTaskSwitchTo(boolean toBackground) {
        // Returns early when ActivityUtils already reports the requested state, so repeated posts
        // for the same state neither save nor notify again.
        boolean isBackground = ActivityUtils.isAppInBackground();
        if (toBackground == isBackground) {
            AppHelper.d("The app status is the same as before, just return. is background: " + toBackground);
            return;
        }
        AppHelper.d("Task switch to " + (toBackground ? "background" : "foreground")
                + "~, current process: " + AppHelper.sApplication.getPackageName());
        // The new state is stored under sp_app_background_status before any listener runs.
        AppHelper.saveBoolean("sp_app_background_status", toBackground);
        // Iterating over a copy lets listeners register during a callback without breaking the
        // loop; an exception from one listener is logged and the rest still run.
        List<OnTaskSwitchListener> list = new ArrayList<ActivityLifecycleCallbacksImpl.OnTaskSwitchListener>(mListeners);
        for (OnTaskSwitchListener listener : list) {
            try {
                if (toBackground) {
                    listener.onTaskSwitchToBackground();
                } else {
                    listener.onTaskSwitchToForeground();
                }
            } catch (Exception e) {
                AppHelper.d("Listener throw exception~");
            }
        }
    }

    public void registerListener(OnTaskSwitchListener listener) {
        // Null and already registered listeners are ignored; contains compares with equals.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }
}
