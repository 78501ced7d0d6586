/*
 * Makes a view square by passing the width spec to the superclass for both dimensions; the three
 * constructors only pass their arguments on to QuanotoImageView.
 */
package com.quanoto.modules.brick.square;

import android.content.Context;
import android.util.AttributeSet;

import com.quanoto.modules.brick.image.QuanotoImageView;

/**
 * Image view whose height always equals its measured width.
 */
public class SquareImageView extends QuanotoImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is dropped, so the height is measured under the width's
        // constraint. An exact 300px width spec also goes in as the height spec.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
