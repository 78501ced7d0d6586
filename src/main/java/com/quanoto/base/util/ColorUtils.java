package com.quanoto.base.util;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import app.share.AppContextHolder;

/**
 * Colours from resources and from the server's colour strings.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    @ColorInt
    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(AppContextHolder.context, resId);
    }

    /**
     * Parses "#RRGGBB" or "#AARRGGBB"; an empty or malformed string gives defaultColor.
     */
    @ColorInt
    public static int parseColor(String color, @ColorInt int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
