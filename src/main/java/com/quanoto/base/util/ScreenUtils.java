/*
 * Static front for app.util.ScreenUtils, so callers need no context for dp conversion or screen
 * size. The float conversion supplies the application context from AppContextHolder.
 */
package com.quanoto.base.util;

import android.content.Context;

import app.share.AppContextHolder;

/**
 * Screen sizes and dp conversion against the application's display metrics.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dp2px(float dpVal) {
        return app.util.ScreenUtils.dp2px(dpVal);
    }

    /**
     * Rounded to the nearest pixel, as dp2px.
     */
    public static int dpToPx(float dpVal) {
        return app.util.ScreenUtils.dp2px(dpVal);
    }

    public static float dpToPxFloat(float dpVal) {
        // Unlike the int versions, this keeps the fraction, which suits sizes handed to a Paint.
        return app.util.ScreenUtils.dpToPxFloat(AppContextHolder.context, dpVal);
    }

    public static int getScreenWidth() {
        return app.util.ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return app.util.ScreenUtils.getScreenHeight();
    }

    public static int getStatusBarHeight(Context context) {
        // Only this method takes a context, and it passes that context on unchanged.
        return app.util.ScreenUtils.getStatusBarHeight(context);
    }
}
