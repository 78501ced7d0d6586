/*
 * Caps a LinearLayout's measured width and height whenever its parent does not fix them exactly.
 * Each cap comes from XML attributes read in the constructor: a fixed dimension and a ratio of the
 * screen size, which init combines by taking the larger. onMeasure then swaps a non-exact spec for
 * an AT_MOST spec at the cap before handing off to LinearLayout.
 */
package com.allania.star.goodsdetail.modules.detail.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quanoto.base.util.ScreenUtils;
import com.zalmefen.yiupin.R;

public class MaxWidthHeightLinearLayout extends LinearLayout {

    public float mMaxHeightRatio = DEFAULT_MAX_RATIO;
    public float mMaxHeight = DEFAULT_MAX_DIMEN;
    public float mMaxWidthRatio = DEFAULT_MAX_RATIO;
    public float mMaxWidth = DEFAULT_MAX_DIMEN;
    /**
     * Zero is the default for both ratio and dimension, and onMeasure ignores a cap left at 0.
     */
    public static final float DEFAULT_MAX_RATIO = 0.0f;
    public static final float DEFAULT_MAX_DIMEN = 0.0f;

    public MaxWidthHeightLinearLayout(final Context context) {
        this(context, null);
    }

    public MaxWidthHeightLinearLayout(final Context context,
                                      final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxWidthHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before init, which combines them.
        initAttrs(context, attrs);
        init();
    }

    private void init(){
        // The larger limit wins: with heightDimen 800 px, heightRatio 0.5 and a 2000 px screen,
        // the cap is max(800, 1000) = 1000 px.
        mMaxHeight = Math.max(mMaxHeight, mMaxHeightRatio * ScreenUtils.getScreenHeight());
        mMaxWidth = Math.max(mMaxWidth, mMaxWidthRatio * ScreenUtils.getScreenWidth());

    }

    private void initAttrs(final Context context, final AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxWidthHeightLinearLayout);
        final int attrCount = array.getIndexCount();
        // Only attributes actually set are visited; missing ones keep their defaults.
        for (int i = 0; i < attrCount; ++i) {
            final int index = array.getIndex(i);
            if (index == R.styleable.MaxWidthHeightLinearLayout_heightRatio) {
                mMaxHeightRatio = array.getFloat(index, DEFAULT_MAX_RATIO);
            }
            if (index == R.styleable.MaxWidthHeightLinearLayout_heightDimen) {
                mMaxHeight = array.getDimension(index, DEFAULT_MAX_DIMEN);
            }
            if (index == R.styleable.MaxWidthHeightLinearLayout_widthtRatio) {
                mMaxWidthRatio = array.getFloat(index, DEFAULT_MAX_RATIO);
            }
            if (index == R.styleable.MaxWidthHeightLinearLayout_widthDimen) {
                mMaxWidth = array.getDimension(index, DEFAULT_MAX_DIMEN);
            }
        }
        // Returns the TypedArray to the system pool; it must not be used afterwards.
        array.recycle();
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int newHeightMeasureSpec = heightMeasureSpec;
        int newWidthMeasureSpec = widthMeasureSpec;

        // The new spec carries only the cap, so AT_MOST and UNSPECIFIED parents alike get the cap
        // as the limit.
        if (heightMode != MeasureSpec.EXACTLY && mMaxHeight != 0) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) mMaxHeight, MeasureSpec.AT_MOST);
        }
        if (widthMode != MeasureSpec.EXACTLY && mMaxWidth != 0) {
            newWidthMeasureSpec = MeasureSpec.makeMeasureSpec((int) mMaxWidth, MeasureSpec.AT_MOST);
        }
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);

    }

    public void setMaxHeight(final float maxHeight) {
        // Sets the absolute cap directly; the ratio is not applied again.
        mMaxHeight = maxHeight;
        invalidate();
    }

    public void setMaxWidth(final float maxWidth) {
        mMaxWidth = maxWidth;
        invalidate();
    }
}
