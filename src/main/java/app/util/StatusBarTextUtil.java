/*
 * Each call reads the decor view's current system UI flags and rewrites only the light-status-bar
 * bit, so the other flags keep their values.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Switches the status-bar text and icons between dark (for light backgrounds) and light.
 */
public final class StatusBarTextUtil {

    private StatusBarTextUtil() {
    }

    public static void setDarkText(Activity activity, boolean dark) {
        // The light-status-bar flag exists only from API 23 (M), so older devices keep their
        // status bar unchanged.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
