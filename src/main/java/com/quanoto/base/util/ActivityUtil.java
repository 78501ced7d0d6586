package com.quanoto.base.util;

import android.app.Activity;
import android.content.Context;

import app.util.StatusBarUtils;

/**
 * Activity state checks and the common page set-up.
 */
public final class ActivityUtil {
    private ActivityUtil() {
    }

    /**
     * True for an activity that is neither finishing nor destroyed; any other context is not alive.
     */
    public static boolean isAlive(Context context) {
        return ActivityUtils.activityIsAlive(context);
    }

    public static boolean isValid(Activity activity) {
        return ActivityUtils.activityIsAlive(activity);
    }

    public static boolean isAppBackground() {
        return ActivityUtils.isAppInBackground();
    }

    /**
     * Gives the page the status bar of the app's full pages (StatusBarUtils.setLightStatusBar).
     */
    public static void setupActivity(Activity activity) {
        StatusBarUtils.setLightStatusBar(activity);
    }
}
