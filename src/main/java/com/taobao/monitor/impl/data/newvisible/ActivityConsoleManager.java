/*
 * Keeps one on-screen console for the most recently created activity and forwards text to it on
 * the main thread. Once registered for lifecycle callbacks, onActivityCreated attaches a new
 * ActivityConsole to the activity's decor view and replaces the shared console field.
 * onActivityDestroyed clears that field only when it belongs to the destroyed window. showInfo
 * reads the same field from the caller's thread and posts the update to the main looper.
 */
package com.taobao.monitor.impl.data.newvisible;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.dinamicx.log.DXRemoteLog;
import com.taobao.application.common.Apm;

public class ActivityConsoleManager implements IConsole, Apm.OnActivityLifecycleCallbacks {

    /**
     * Only the newest activity's console is held; earlier overlays stay in their windows but no
     * longer receive text.
     */
    public ActivityConsole console = null;
    /**
     * Bound to the main looper so that view updates run on the UI thread, whatever thread calls
     * showInfo.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ActivityConsoleManager() {
        // Registration happens in the constructor, so callbacks begin as soon as an instance
        // exists.
        DXRemoteLog.addActivityLifecycle(this, true);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        View decorView = activity.getWindow().getDecorView();
        // The overlay is attached only when the decor view is a FrameLayout; otherwise console
        // keeps its previous value.
        if (decorView instanceof FrameLayout) {
            console = new ActivityConsole(activity);
            FrameLayout contentView = (FrameLayout) decorView;
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL;
            // Added straight to the decor view, so it sits above the activity's content,
            // vertically centred.
            contentView.addView(console.mTextView, layoutParams);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The text view's root view is compared with the destroyed window's decor view. This keeps
        // a console that already belongs to a newer activity from being cleared when an older one
        // is destroyed.
        if (console != null && console.mTextView.getRootView() == activity.getWindow().getDecorView()) {
            console = null;
        }
    }

    @Override
    public void showInfo(final String value) {
        // When no activity has a console yet, the text is dropped instead of being posted.
        if (console != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Reads console when the runnable runs, which may be a newer console than the
                    // one checked above, or none once its activity was destroyed.
                    ActivityConsole current = console;
                    if (current != null) {
                        current.showInfo(value);
                    }
                }
            });

        }
    }
}
