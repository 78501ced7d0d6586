/*
 * Builds one painter from the inflation attributes and style, then routes every draw through it,
 * handing over the TextView's own drawing as a callback.
 */
package com.bradelor.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ui.shape.ShadowBorderPainter;

/** TextView drawn through a ShadowBorderPainter, as ShapeGridLayout is. */
public class ShapeTextView extends TextView {

    private final ShadowBorderPainter mMaskHelper;

    public ShapeTextView(Context context) {
        // Both shorter constructors end in the three-argument one, so every instance gets its
        // painter there.
        this(context, null);
    }

    public ShapeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaskHelper = ShadowBorderPainter.setUp(this, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw runs only inside the callback.
        ShadowBorderPainter.draw(this, mMaskHelper, canvas, () -> super.draw(canvas));
    }
}
