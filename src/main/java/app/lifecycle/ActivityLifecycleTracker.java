/*
 * Follows every activity's lifecycle to drive page instrumentation, skipping the settings activity
 * at the start of each non-empty callback. On resume, when the shared dispatcher is ready, it
 * builds a draggable floating ball for the activity and attaches the ViewTreeTracker listeners to
 * the decor view. With debugging on, it also loads page stats and starts a polling task every 1200
 * ms. Pause undoes the listeners and stops the heat map, stop removes the floating view, and
 * destroy removes the overlay and empties the shared view cache. activityRef and lastViewHash
 * carry the current page between these callbacks.
 */
package app.lifecycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity;
import com.zalmefen.yiupin.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.aes.page.AesDispatcher;
import app.aes.page.AesPageTracker;
import app.autolog.overlay.AddViewTask;
import app.autolog.overlay.OverlayManager;
import app.autolog.overlay.PageViewStats;
import app.autolog.overlay.SettingsOpenListener;
import app.autolog.overlay.ViewTreeTracker;
import app.heatmap.dialog.DialogStatusObservable;
import app.heatmap.dialog.PollingTimerTask;
import app.schedule.TaskScheduler;
import app.support.DragTouchListener;
import app.support.PositionLayoutListener;
import app.support.ThreadPools;
import app.support.ViewNodeFactory;
import com.alibaba.aes.autolog.util.ViewUtil;
import app.support.WeakClickListener;

@SuppressLint("NewApi")
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak so this long-lived singleton does not keep a finished activity reachable; it starts
     * empty, so getActivity returns null until an activity is created or resumed.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * -1 means no top-level decor view is recorded; resume sets it to the decor view's hash, while
     * create and pause reset it, and only for non-child activities.
     */
    public int lastViewHash = -1;
    public static volatile ActivityLifecycleTracker instance;

    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * other threads, and the lock ensures only one is created.
     */
    public static ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleTracker.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Acts only when the tag shows the listeners were added, then clears the tag so the next
     * resume registers them again; exceptions are printed and swallowed.
     */
    public void removeViewTreeListeners(View view) {
        try {
            if (view.getTag(R.id.aes_tag_view_tree_observer_listeners) != null) {
                ViewTreeTracker vtt = ViewTreeTracker.getInstance();
                view.getViewTreeObserver().removeOnGlobalLayoutListener(vtt);
                view.getViewTreeObserver().removeOnGlobalFocusChangeListener(vtt);
                view.getViewTreeObserver().removeOnScrollChangedListener(vtt);
                view.setTag(R.id.aes_tag_view_tree_observer_listeners, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        // 过滤aes自身活动页
        if (activity.getClass() == AutoLogSettingsActivity.class) {
            return;
        }
        // Child (embedded) activities become the current activity too, but leave lastViewHash
        // alone.
        activityRef = new WeakReference<>(activity);
        if (!activity.isChild()) {
            lastViewHash = -1;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {

        // 过滤aes自身活动页
        if (activity.getClass() == AutoLogSettingsActivity.class) {
            return;
        }
        // Runs four steps in order: floating view when ready, page stats and polling when
        // debugging, then decor view listeners and lastViewHash.
        AesDispatcher dispatcher = AesPageTracker.dispatcher;
        if (dispatcher.ready) {
            OverlayManager overlayManager = OverlayManager.getInstance();
            // At most one floating view per activity, keyed by activity.hashCode(); a resumed
            // activity that already has one gets nothing new.
            if (overlayManager.viewsByActivity.get(activity.hashCode()) == null) {
                WindowManager wmForToken = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // A sub panel sits over the activity window; not focusable and not touch modal, so
                // touches outside the ball and key input still reach the activity.
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
                params.format = PixelFormat.TRANSLUCENT;
                params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                // Top-left gravity makes x and y plain offsets from the screen's top-left corner,
                // which the drag and position listeners change.
                params.gravity = Gravity.START | Gravity.TOP;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                overlayManager.layoutParams = params;

                Context appCtx = dispatcher.application;

                SettingsOpenListener settingsOpenListener = new SettingsOpenListener();

                final WeakReference listenerRef = new WeakReference<>(settingsOpenListener);

                WindowManager wmForApp = (WindowManager) appCtx.getSystemService(Context.WINDOW_SERVICE);

                // Inflated with the application context, so the view's own context is the
                // application rather than the activity.
                View v = LayoutInflater.from(appCtx).inflate(R.layout.aes_float_ball, null);

                v.setOnTouchListener(new DragTouchListener(params, wmForToken, v));
                v.setOnClickListener(new WeakClickListener(listenerRef, settingsOpenListener));

                v.addOnLayoutChangeListener(new PositionLayoutListener(params, wmForApp, v, wmForToken));

                overlayManager.view = v;

                // The view is added 100 ms later via AddViewTask with the activity's window
                // manager, not added here.
                ThreadPools.postDelayed(new AddViewTask(overlayManager, wmForToken, activity), 100L);

            }
        }

        if (dispatcher.debugEnabled) {
            // Stats are loaded only while not marked dirty, so repeated resumes do not reload them
            // over changed data.
            if (!PageViewStats.getInstance().dirty) {
                PageViewStats.getInstance().loadStats(activity);
            }
        }

        if (dispatcher.debugEnabled) {
            final DialogStatusObservable observable = DialogStatusObservable.getInstance();
            // While hints are suppressed no polling starts; the task object is created once and
            // reused on later resumes.
            if (!observable.hintSuppressed) {
                if (observable.pollTask == null) {
                    observable.pollTask = new PollingTimerTask(observable);
                }
                // A new schedule starts only when none exists or the last one has ended, so
                // repeated resumes do not stack polling runs.
                if (observable.scheduledFuture == null || observable.scheduledFuture.isDone()) {
                    // (re)start polling every 1200 ms on the shared scheduler
                    synchronized (TaskScheduler.class) {
                        if (TaskScheduler.instance == null) {
                            TaskScheduler.instance = new TaskScheduler();
                        }
                    }
                    Future previous = observable.scheduledFuture;
                    PollingTimerTask task = observable.pollTask;
                    if (previous != null && !previous.isDone()) {
                        previous.cancel(true);
                    }
                    ScheduledExecutorService executor;
                    synchronized (TaskScheduler.class) {
                        if (TaskScheduler.executor == null) {
                            // The four-thread executor is created lazily once, under the same
                            // class lock as the TaskScheduler instance.
                            TaskScheduler.executor = Executors.newScheduledThreadPool(4, new TaskScheduler.WorkerThreadFactory());
                        }
                        executor = TaskScheduler.executor;
                    }
                    // At a fixed rate, a run lasting over 1200 ms delays the next one; runs of the
                    // same task never overlap.
                    observable.scheduledFuture = executor.scheduleAtFixedRate(task, 0L, 1200L, TimeUnit.MILLISECONDS);
                }
            }
        }

        activityRef = new WeakReference<>(activity);
        View v = null;
        try {
            Window window = activity.getWindow();
            v = window != null ? window.getDecorView() : null;
            // Listeners need the dispatcher ready and a decor view; an activity without a window
            // only gets activityRef updated.
            if (v != null && dispatcher.ready) {
                try {
                    // The tag stops the same ViewTreeTracker being registered again on every
                    // resume; removeViewTreeListeners clears it.
                    if (v.getTag(R.id.aes_tag_view_tree_observer_listeners) == null) {
                        v.getViewTreeObserver().addOnGlobalLayoutListener(ViewTreeTracker.getInstance());
                        v.getViewTreeObserver().addOnScrollChangedListener(ViewTreeTracker.getInstance());
                        v.getViewTreeObserver().addOnGlobalFocusChangeListener(ViewTreeTracker.getInstance());
                        v.setTag(R.id.aes_tag_view_tree_observer_listeners, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the decor view is null, lastViewHash keeps its previous value, normally the -1 left
        // by the last pause.
        if (!activity.isChild()) {
            if (v != null) {
                lastViewHash = v.hashCode();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {


        // 过滤aes自身活动页
        if (activity.getClass() == AutoLogSettingsActivity.class) {
            return;
        }
        AesDispatcher dispatcher = AesPageTracker.dispatcher;
        if (dispatcher.ready) {
            Window window = activity.getWindow();
            // Only an active window's listeners are removed; otherwise the tag stays set and the
            // next resume adds none.
            if (window != null && window.isActive()) {
                removeViewTreeListeners(window.getDecorView());
            }
        }
        if (dispatcher.debugEnabled) {
            // With debugging on, pausing stops the heat map polling that resume started.
            DialogStatusObservable.getInstance().stopHeatMap();
        }
        if (!activity.isChild()) {
            lastViewHash = -1;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

        // 过滤aes自身活动页
        if (activity.getClass() == AutoLogSettingsActivity.class) {
            return;
        }
        // Removes this activity's floating view; a later resume builds one again if none is
        // registered for its hash.
        if (AesPageTracker.dispatcher.ready) {
            OverlayManager.getInstance().removeView(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        // 过滤aes自身活动页
        if (activity.getClass() == AutoLogSettingsActivity.class) {
            return;
        }
        // Destruction drops the activity's overlay and empties the whole shared view cache, not
        // just this activity's entries.
        ViewTreeTracker.getInstance().removeOverlay(activity);
        SparseArray f = ViewUtil.sViewCache;
        if (f != null) {
            f.clear();
        }
    }

    /**
     * Null before any activity is recorded or after the last one has been garbage collected.
     */
    public Activity getActivity() {
        return activityRef.get();
    }
}
