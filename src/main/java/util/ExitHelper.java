package util;

import android.app.Activity;

import app.util.ActivityStack;

/**
 * Leaves the app from a screen: closes every open activity, the given one included.
 */
public final class ExitHelper {

    private ExitHelper() {
    }

    public static void exit(Activity activity) {
        ActivityStack.finishAll();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
