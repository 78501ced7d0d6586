/*
 * Builds one painter from the inflation attributes and style in the constructor, then sends every
 * draw through it, with the superclass draw passed in as a callback.
 */
package com.bradelor.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import ui.shape.ShadowBorderPainter;

/** LinearLayout drawn through a ShadowBorderPainter, as ShapeGridLayout is. */
public class ShapeLinearLayout extends LinearLayout {

    private final ShadowBorderPainter mMaskHelper;

    public ShapeLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaskHelper = ShadowBorderPainter.setUp(this, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        // The normal LinearLayout drawing runs only through this callback, not before the painter
        // is called.
        ShadowBorderPainter.draw(this, mMaskHelper, canvas, () -> super.draw(canvas));
    }
}
