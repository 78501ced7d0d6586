package com.quanoto.modules.brick.swipeback;

import android.app.Activity;
import android.view.Window;

/**
 * Launch animation of swipe-back pages.
 */
public final class LaunchAnimHelper {

    /**
     * Told when a drag starts, so the layout can mark its activity translucent.
     */
    public interface Listener {
        void onStart();
    }

    private LaunchAnimHelper() {
    }

    /**
     * Gives the activity's window the common activity open/close animation.
     */
    public static void apply(Activity activity) {
        Window window = activity == null ? null : activity.getWindow();
        if (window != null) {
            window.setWindowAnimations(android.R.style.Animation_Activity);
        }
    }
}
