package com.bradelor.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import ui.shape.BackgroundStyler;
import ui.shape.ShadowBorderPainter;

/**
 * LinearLayout whose background and content overlay are drawn by a ShadowBorderPainter, configured
 * from the same attrs and default style as the layout.
 */
public class ShapeLinearLayout extends LinearLayout {

    private ShadowBorderPainter mMaskHelper;

    public ShapeLinearLayout(Context context) {
        this(context, null);
    }

    public ShapeLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BackgroundStyler.applyStyle(this, attrs, defStyleAttr);
        mMaskHelper = ShadowBorderPainter.obtain(this, attrs, defStyleAttr);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Every painter call is null-checked; with no painter this draws as a plain LinearLayout.
        // Paths are rebuilt to the new size before the next draw.
        if (mMaskHelper != null)
            mMaskHelper.updatePaths(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // Order matters: the background goes under the children drawn by super.draw, and
        // drawContent goes over them.
        if (mMaskHelper != null)
            mMaskHelper.drawBackground(canvas);

        super.draw(canvas);

        if (mMaskHelper != null)
            mMaskHelper.drawContent(canvas);
    }

    public ShadowBorderPainter getMaskHelper() {
        return mMaskHelper;
    }
}
