/*
 * Tracks the foreground activity and root decor view, and ties per-activity tooling to lifecycle
 * events when AES.sAes enables it. On resume it attaches a draggable floating view once per
 * activity, schedules a repeating DialogStatusObservable task, and hooks ViewTreeStatusObservable
 * into decor view layout, scroll and focus events. Pause unhooks those listeners and stops the
 * heat map, stop detaches the floating view, and destroy clears window state and the view cache.
 * Every callback with a body ignores AutoLogSettingsActivity.
 */
package com.alibaba.aes.autolog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.aes.AES;
import com.alibaba.aes.R;
import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity;
import com.alibaba.aes.autolog.dialog.DialogStatusObservable;
import com.alibaba.aes.autolog.dialog.DialogStatusObservable$2;
import com.alibaba.aes.autolog.util.Async;
import com.alibaba.aes.autolog.util.FloatViewUtil;
import com.alibaba.aes.autolog.util.ViewUtil;
import com.alibaba.aes.autolog.visual.AesFloatView;
import com.alibaba.aes.autolog.visual.AesFloatViewClickListener;
import com.alibaba.aes.autolog.visual.AesFloatView$2;
import com.alibaba.aes.autolog.visual.TrackerPluginAdata;
import com.alibaba.aes.autolog.visual.ViewTreeStatusObservable;
import com.alibaba.aes.utils.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class AppStateManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so remembering the foreground activity does not keep a finished activity reachable.
     */
    public WeakReference<Activity> mForeGroundActivity;

    /**
     * Hash of the root activity's decor view while it is resumed, -1 otherwise; child activities
     * never change it.
     */
    public int mCurrentRootWindowsHashCode;

    private AppStateManager() {
        mForeGroundActivity = new WeakReference<>(null);
        mCurrentRootWindowsHashCode = -1;
    }

    /**
     * Volatile together with the double check in getInstance lets any thread see a fully built
     * instance, with locking only while the first one is created.
     */
    public static volatile AppStateManager mSingleton = null;

    public static AppStateManager getInstance() {
        if (mSingleton == null) {
            synchronized (AppStateManager.class) {
                if (mSingleton == null) {
                    mSingleton = new AppStateManager();
                }
            }
        }
        return mSingleton;
    }

    /**
     * Returns null if no activity has been recorded yet or the recorded one has been collected.
     */
    public Activity getForegroundActivity() {
        return mForeGroundActivity.get();
    }


    public final void monitorViewTreeChange(final View decorView) {
        try {
            Object tag = decorView.getTag(R.id.aes_tag_view_tree_observer_listeners);
            // The tag makes registration idempotent, so repeated resumes of one window add the
            // shared listener only once. Failures are printed and swallowed.
            if (tag == null) {
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(ViewTreeStatusObservable.getInstance());
                decorView.getViewTreeObserver().addOnScrollChangedListener(ViewTreeStatusObservable.getInstance());
                decorView.getViewTreeObserver().addOnGlobalFocusChangeListener(ViewTreeStatusObservable.getInstance());
                decorView.setTag(R.id.aes_tag_view_tree_observer_listeners, true);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public final void unRegisterViewTreeChange(final View decorView) {
        try {
            Object tag = decorView.getTag(R.id.aes_tag_view_tree_observer_listeners);
            // Listeners are removed only if the tag shows they were added; clearing the tag lets a
            // later resume register them again.
            if (tag != null) {
                ViewTreeStatusObservable listener = ViewTreeStatusObservable.getInstance();
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                decorView.getViewTreeObserver().removeOnGlobalFocusChangeListener(listener);
                decorView.getViewTreeObserver().removeOnScrollChangedListener(listener);
                decorView.setTag(R.id.aes_tag_view_tree_observer_listeners, null);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity.getClass() == AutoLogSettingsActivity.class) {
            return;
        }
        // Recorded at creation so a foreground activity is known even before the first resume.
        mForeGroundActivity = new WeakReference<>(activity);
        if (!activity.isChild()) {
            // Creating a root activity resets the hash until its resume records the decor view.
            mCurrentRootWindowsHashCode = -1;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity.getClass() == AutoLogSettingsActivity.class) {
            return;
        }
        if (AES.sAes.mVisualizedEnabled) {
            AesFloatView floatView = AesFloatView.get();
            // attach the floating view only once per activity
            if (floatView.mViewActivityHashMap.get(activity.hashCode()) == null) {
                WindowManager activityWindowManager = (WindowManager) activity.getSystemService("window");
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.type = 1002;
                params.format = -3;
                params.flags = 131368;
                params.gravity = 8388659;
                params.width = -2;
                params.height = -2;
                // The params object is stored on the shared AesFloatView, so each newly attached
                // activity replaces the previous activity's params.
                floatView.wmParams = params;
                Application app = AES.sAes.app;
                AesFloatViewClickListener clickCallback = new AesFloatViewClickListener(floatView);
                WeakReference callbackRef = new WeakReference<>(clickCallback);
                WindowManager appWindowManager = (WindowManager) app.getSystemService("window");
                // Inflated from the application context, with no parent view.
                View floatingView = LayoutInflater.from(app).inflate(floatView.mLayoutId, null);
                floatingView.setOnTouchListener(new FloatViewUtil.DragTouchListener(params, activityWindowManager, floatingView));
                floatingView.setOnClickListener(new FloatViewUtil.WeakClickListener(callbackRef, clickCallback));
                floatingView.addOnLayoutChangeListener(new FloatViewUtil.InitialPositionListener(params, appWindowManager, floatingView, activityWindowManager));
                floatView.mEnFloatingView = floatingView;
                // The window attach runs in a task posted to the UI thread 100 ms later.
                Async.runDelayedOnUiThread(new AesFloatView$2(floatView, activityWindowManager, activity), 100L);
            }
        }

        // trackData runs on resume only while TrackerPluginAdata's switchPage flag is false.
        if (AES.sAes.heatMapEnabled && !TrackerPluginAdata.getInstance().switchPage) {
            TrackerPluginAdata.getInstance().trackData(activity);
        }

        if (AES.sAes.heatMapEnabled) {
            DialogStatusObservable observable = DialogStatusObservable.getInstance();
            if (!observable.isNoAsking) {
                // The timer task is created once and reused on later resumes.
                if (observable.mTimerTask == null) {
                    observable.mTimerTask = new DialogStatusObservable$2(observable);
                }
                ScheduledFuture<?> timerFuture = observable.mTimerFuture;
                // A new schedule starts only when there is none or the previous one is done, so
                // this method never stacks periodic runs.
                if (timerFuture == null || timerFuture.isDone()) {
                    ScheduledFuture<?> previousFuture = observable.mTimerFuture;
                    TimerTask timerTask = observable.mTimerTask;
                    if (previousFuture != null && !previousFuture.isDone()) {
                        previousFuture.cancel(true);
                    }
                    // Runs at once, then every 1200 ms on the shared executor, until the future is
                    // cancelled.
                    observable.mTimerFuture = TaskExecutor.getDefaulThreadPoolExecutor()
                            .scheduleAtFixedRate(timerTask, 0L, 1200L, TimeUnit.MILLISECONDS);
                }
            }
        }

        // Resume overwrites the value set at creation, so returning to an earlier activity makes
        // it the foreground one again.
        mForeGroundActivity = new WeakReference<>(activity);

        View decorView = null;
        // If getting the window or decor view throws, decorView stays null, which skips listener
        // hookup and leaves the window hash unchanged.
        try {
            Window window = activity.getWindow();
            if (window != null) {
                decorView = window.getDecorView();
            }
            if (decorView != null && AES.sAes.mVisualizedEnabled) {
                monitorViewTreeChange(decorView);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (!activity.isChild() && decorView != null) {
            mCurrentRootWindowsHashCode = decorView.hashCode();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity.getClass() == AutoLogSettingsActivity.class) {
            return;
        }
        if (AES.sAes.mVisualizedEnabled) {
            Window window = activity.getWindow();
            if (window != null) {
                // Listeners are removed only while the window is active.
                if (window.isActive()) {
                    unRegisterViewTreeChange(window.getDecorView());
                }
            }
        }
        if (AES.sAes.heatMapEnabled) {
            DialogStatusObservable.getInstance().stopHeatMap();
        }
        if (!activity.isChild()) {
            mCurrentRootWindowsHashCode = -1;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.getClass() == AutoLogSettingsActivity.class) {
            return;
        }

        if (AES.sAes.mVisualizedEnabled) {
            AesFloatView.get().detach(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.getClass() == AutoLogSettingsActivity.class) {
            return;
        }

        ViewTreeStatusObservable.getInstance().onDestroyWindow(activity);
        // Clears the whole view cache, not only this activity's entries.
        if (ViewUtil.sViewCache != null) {
            ViewUtil.sViewCache.clear();
        }
    }
}
