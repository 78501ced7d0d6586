package com.quanoto.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.AppHelper;

/**
 * Window styles of a page, as bits: 1 lays the content beneath a transparent status bar and
 * records the bar's height as "ExtraHeight" (StatusBarUtils.isImmersiveTitle), 2 turns the status
 * bar icons dark (StatusBarUtils.switchBlack). Both need API 23.
 */
public class WindowStyleUtils {

    public static void applyStyle(Activity activity, int style) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        if ((style & 1) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            AppHelper.saveInt("ExtraHeight", StatusBarUtils.getStatusBarHeight(activity));
        }
        if ((style & 2) != 0) {
            StatusBarUtils.switchBlack(activity);
        }
    }
}
