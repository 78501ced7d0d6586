package com.allania.star.goodsdetail.modules.detail.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.quanoto.base.util.ScreenUtils;

import app.share.AppContextHolder;

/**
 * The view helpers of the goods detail and SKU screens: dp to pixels (handed on to ScreenUtils),
 * colours by resource or by string with a resource fallback, the screen height and null checks.
 */
public final class UiUtils {
    private UiUtils() {
    }

    public static int dpToPx(float dp) {
        return ScreenUtils.dpToPx(dp);
    }

    public static int intDpToPx(int dp) {
        return ScreenUtils.dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return ScreenUtils.dpToPx(dp);
    }

    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(AppContextHolder.application, colorRes);
    }

    /**
     * The colour that the string names (for example "#1E1E1E"), or the fallback resource's colour
     * when the string is empty or not a colour.
     */
    public static int parseColor(String color, @ColorRes int fallbackRes) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return getColor(fallbackRes);
        }
    }

    public static int getColor(String color, @ColorRes int fallbackRes) {
        return parseColor(color, fallbackRes);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
