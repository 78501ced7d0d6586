/*
 * Converts between dp and pixels and reads screen, window, visible-area and status-bar sizes,
 * mostly from the display metrics of the application context in AppContextHolder. getWindowHeight
 * and getVisibleTop use a given activity's decor-view visible display frame when one is available.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

import app.share.AppContextHolder;
import com.quanoto.modules.brick.component.KeyboardActivity;

public final class ScreenUtils {
    /**
     * Rounds to nearest: at density 2.75, 10 dp gives 27.5 + 0.5, so 28 px, while dpToPxTruncated
     * gives 27.
     */
    public static int dp2px(float dpVal) {
        return (int)(0.5 + dpVal * AppContextHolder.context.getApplicationContext().getResources().getDisplayMetrics().density);
    }

    public static int dpToPxTruncated(int dpVal) {
        return (int)(dpVal * AppContextHolder.context.getApplicationContext().getResources().getDisplayMetrics().density);
    }

    public static int getScreenHeight() {
        return AppContextHolder.context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWindowHeight(Context context) {
        if ((context instanceof KeyboardActivity) && Build.VERSION.SDK_INT >= 23) {
            KeyboardActivity activity = (KeyboardActivity) context;
            int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // Immersive-title windows use rect.bottom, measured from the screen top, and other
            // windows use the frame height. Either way the result is never below the display
            // height.
            return activity.isImmersiveTitle() ? Math.max(rect.bottom, screenHeight) : Math.max(rect.bottom - rect.top, screenHeight);
        }
        return getScreenHeight();
    }

    public static int getScreenWidth() {
        return AppContextHolder.context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getVisibleTop(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int top = rect.top;
        // A top of 0 means the frame starts at the screen edge, so the status bar height is looked
        // up separately.
        return top == 0 ? getStatusBarHeight(activity) : top;
    }

    /**
     * Reads the status bar dimension id by reflection on the internal R$dimen class; if any step
     * throws, it returns 38 pixels.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            int resId = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = 38;
        }
        return statusBarHeight;
    }

    public static int px2dp(int pxVal) {
        return (int)(0.5 + (float)pxVal / AppContextHolder.context.getApplicationContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Returns -1 for a null context, which callers must tell apart from a real size; unlike dp2px,
     * the result is not rounded.
     */
    public static float dpToPxFloat(Context context, float dpValue) {
        if (context == null) {
            return -1.0F;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return scale * dpValue;
    }

}
