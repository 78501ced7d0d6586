package app.util;

import android.app.Activity;
import android.content.res.TypedArray;

/**
 * Android 8.0 throws when a translucent or floating activity asks for a fixed orientation
 * ("Only fullscreen opaque activities can request orientation"). BaseActivity asks this check
 * whether its theme is such a window, and then resets and ignores the requested orientation.
 */
public final class OrientationFixChecker {
    private static final int[] WINDOW_ATTRS = {
            // ascending attribute ids, as obtainStyledAttributes expects
            android.R.attr.windowIsFloating,
            android.R.attr.windowIsTranslucent,
            android.R.attr.windowSwipeToDismiss
    };

    private OrientationFixChecker() {
    }

    public static boolean isOrientationFixed(Activity activity) {
        TypedArray array = null;
        try {
            array = activity.obtainStyledAttributes(WINDOW_ATTRS);
            return array.getBoolean(0, false)
                    || array.getBoolean(1, false)
                    || (!array.hasValue(1) && array.getBoolean(2, false));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }
}
