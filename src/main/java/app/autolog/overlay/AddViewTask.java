/*
 * Adds the shared overlay view to the given window manager with the overlay's layout params. Only
 * when that call returns normally is the view recorded under the activity's hash code, so it can
 * be removed later; any failure is printed and swallowed.
 */
package app.autolog.overlay;

import android.app.Activity;
import android.view.WindowManager;

public final class AddViewTask implements Runnable {
    public final OverlayManager overlay;
    public final WindowManager windowManager;
    public final Activity activity;

    public AddViewTask(OverlayManager overlay, WindowManager windowManager, Activity activity) {
        this.overlay = overlay;
        this.windowManager = windowManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            windowManager.addView(overlay.view, overlay.layoutParams);
            overlay.viewsByActivity.put(activity.hashCode(), overlay.view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
