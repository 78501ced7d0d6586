package com.allania.star.goodsdetail.modules.detail.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * A rounded rectangle with a fill colour and a stroke, for the SKU price labels.
 */
public class StrokeRoundDrawable extends GradientDrawable {

    public StrokeRoundDrawable(float radius, int fillColor, int strokeColor, int strokeWidth) {
        setCornerRadius(radius);
        setColor(fillColor);
        setStroke(strokeWidth, strokeColor);
    }
}
