/*
 * Process-wide holder of an overlay view, its window layout params and a map from activity hash
 * code to the view added for that activity. AddViewTask adds the view and fills the map, and
 * removeView detaches the view for one activity and forgets it.
 */
package app.autolog.overlay;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;

public final class OverlayManager {
    public static volatile OverlayManager instance;
    public View view;
    public WindowManager.LayoutParams layoutParams;
    public HashMap<Integer, View> viewsByActivity = new HashMap<>();

    public static OverlayManager getInstance() {
        if (instance == null) {
            synchronized (OverlayManager.class) {
                if (instance == null) {
                    instance = new OverlayManager();
                }
            }
        }
        return instance;
    }

    public final void removeView(Activity activity) {
        if (activity == null) return;
        View view = viewsByActivity.get(activity.hashCode());
        if (view != null) {
            try {
                WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                windowManager.removeViewImmediate(view);
                // The entry is dropped only after removeViewImmediate returns, so if removal
                // throws, the mapping is kept and the error is ignored.
                viewsByActivity.remove(activity.hashCode());
            } catch (Exception ignored) {
            }
        }
    }
}
