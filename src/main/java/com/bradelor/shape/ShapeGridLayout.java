/*
 * Wraps a GridLayout so that its drawing and sizing go through a ShadowBorderPainter, which the
 * constructor builds from the XML attributes. Each size change passes the new width and height to
 * the painter so its paths match the view. draw hands the painter a callback that runs the normal
 * GridLayout drawing.
 */
package com.bradelor.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridLayout;

import androidx.annotation.Nullable;

import ui.shape.ShadowBorderPainter;

public class ShapeGridLayout extends GridLayout {

    private ShadowBorderPainter mMaskHelper;

    public ShapeGridLayout(Context context) {
        this(context, null);
    }

    public ShapeGridLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeGridLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaskHelper = ShadowBorderPainter.setUp(this, attrs, defStyleAttr);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The field is checked for null before use, so no paths are updated when no painter was
        // created.
        if (mMaskHelper != null)
            mMaskHelper.updatePaths(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // The superclass draw goes in as a callback, which lets the painter choose when the view's
        // own content is drawn relative to its own drawing.
        ShadowBorderPainter.draw(this, mMaskHelper, canvas, () -> super.draw(canvas));
    }

    public ShadowBorderPainter getMaskHelper() {
        return mMaskHelper;
    }
}
