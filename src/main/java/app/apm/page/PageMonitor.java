/*
 * Shows log messages in a floating debug text view laid over the most recently created activity.
 * Registering with ActivityRegistry makes each onActivityCreated add a new overlay to the decor
 * view. onActivityDestroyed drops the reference when that activity owns the current overlay. log
 * posts to the main looper, so callers on other threads never touch the view directly.
 */
package app.apm.page;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.debug.DebugTextView;
import app.lifecycle.ActivityCallbacks;
import app.lifecycle.ActivityRegistry;

public final class PageMonitor implements LogListener, ActivityCallbacks {
    /**
     * Overlay of the most recently created activity; null before any is created or after its
     * activity is destroyed.
     */
    public DebugTextView floatView;
    public final Handler mainHandler;

    public PageMonitor() {
        super();
        this.floatView = null;
        this.mainHandler = new Handler(Looper.getMainLooper());
        ActivityRegistry.register(this, true);
    }

    @Override // app.apm.page.LogListener
    public final void log(final String message) {
        if (this.floatView != null) {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    // Read again here because the field may have been cleared between posting and
                    // running.
                    DebugTextView view = PageMonitor.this.floatView;
                    if (view != null) {
                        view.showMessage(message);
                    }
                }
            });
        }
    }

    @Override // app.lifecycle.ActivityCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        View decorView = activity.getWindow().getDecorView();
        // Only FrameLayout decor views get an overlay; otherwise floatView keeps its previous
        // value.
        if(decorView instanceof FrameLayout) {
            this.floatView = new DebugTextView(activity);
            // -2 is WRAP_CONTENT; gravity 0x10 is CENTER_VERTICAL.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.width = -2;
            params.height = -2;
            params.gravity = 0x10;
            FrameLayout frameLayout = (FrameLayout)decorView;
            frameLayout.addView((TextView) this.floatView.textView, params);
        }
    }

    @Override // app.lifecycle.ActivityCallbacks
    public final void onActivityDestroyed(Activity activity) {
        // Only clears when the overlay sits in this activity's decor view, so destroying an older
        // activity keeps the newer overlay.
        if (this.floatView != null
                && ((TextView) this.floatView.textView).getParent() == activity.getWindow().getDecorView()) {
            this.floatView = null;
        }
    }

    @Override // app.lifecycle.ActivityCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // app.lifecycle.ActivityCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // app.lifecycle.ActivityCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // app.lifecycle.ActivityCallbacks
    public final void onActivityStarted(Activity activity) {
    }

    @Override // app.lifecycle.ActivityCallbacks
    public final void onActivityStopped(Activity activity) {
    }
}
