/*
 * Scales a TextureView's frame around its centre so that media of a known size fills the view
 * without distortion, and the overflow is cropped. Callers set the content size, and the view size
 * if they have one, then call updateTextureViewSize. That method compares the two aspect ratios
 * and applies a scale matrix through setTransform. If the content size is zero, no transform is
 * applied.
 */
package com.allania.star.config.yiupin.welcome;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

import com.quanoto.base.util.LogUtil;

public class ScalableTextureView extends TextureView {

    /**
     * The media's own pixel size. Both width and height must be non-zero before
     * updateTextureViewSize does anything.
     */
    protected int mContentWidth;
    protected int mContentHeight;
    /**
     * Zero means unknown; updateTextureViewSize then measures the view and stores the result here,
     * so later calls reuse it.
     */
    protected int mViewWidth = 0;
    protected int mViewHeight = 0;

    public ScalableTextureView(Context context) {
        super(context);
    }

    public ScalableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalableTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScalableTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void updateTextureViewSize() {
        if (mContentWidth != 0 && mContentHeight != 0) {
            if (mViewWidth == 0 || mViewHeight == 0) {
                // Measures with no constraints to get the view's preferred size. If that size is
                // still zero, the next check skips the transform.
                measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mViewWidth = getMeasuredWidth();
                mViewHeight = getMeasuredHeight();
            }

            if (mViewWidth != 0 && mViewHeight != 0) {

                int original_width = mViewWidth;
                int original_height = mViewHeight;
                final float scaleX;
                final float scaleY;

                // The aspect ratios are compared by cross-multiplying ints, which avoids division.
                // The side that is too narrow is stretched by the ratio of the two ratios, so the
                // other side still fills. Example: content 1920x1080 in a 1080x1920 view gives
                // 1920*1920 > 1080*1080, so scaleX = 3686400/1166400 ≈ 3.16 and scaleY = 1.
                if (mContentWidth * mViewHeight > mContentHeight * mViewWidth) {
                    scaleX = 1f * mViewHeight * mContentWidth / (mContentHeight * mViewWidth);
                    scaleY = 1f;

                } else if (mContentWidth * mViewHeight < mContentHeight * mViewWidth) {
                    scaleX = 1f;
                    scaleY = 1f * mViewWidth * mContentHeight / (mContentWidth * mViewHeight);
                } else {
                    scaleX = 1f;
                    scaleY = 1f;
                }

                LogUtil.e("ScalableTextureView", "mContentWidth:" + mContentWidth + ",mContentHeight:" + mContentHeight +
                        ",mViewWidth:" + mViewWidth + ",mViewHeight:" + mViewHeight + ",scaleX:" + scaleX + ",scaleY:" + scaleY);

                // The pivot sits at the view centre, so the overflow is cropped equally on both
                // edges.
                final int px = original_width / 2;
                final int py = original_height / 2;
                Matrix matrix = new Matrix();
                matrix.setScale(scaleX, scaleY, px, py);
                ScalableTextureView.this.setTransform(matrix);
            }
        }
    }

    /**
     * 设置媒体内容高度[未被stretch前的情况], 重要
     */
    public final void setContentHeight(int pContentHeight) {
        this.mContentHeight = pContentHeight;
    }

    /**
     * 得到媒体内容高度，[未被stretch前的情况]
     */
    protected final int getContentHeight() {
        return mContentHeight;
    }

    /**
     * 设置媒体内容的宽度[未被stretch前的情况], 重要
     */
    public final void setContentWidth(int pContentWidth) {
        this.mContentWidth = pContentWidth;
    }

    /**
     * 得到媒体内容的宽度，[未被stretch前的情况]
     *
     * @return int
     */
    protected final int getContentWidth() {
        return mContentWidth;
    }

    /**
     * Sets the size used for scaling. A non-zero width and height here skip the measure step in
     * updateTextureViewSize.
     */
    public void setViewWidth(int mViewWidth) {
        this.mViewWidth = mViewWidth;
    }

    public void setViewHeight(int mViewHeight) {
        this.mViewHeight = mViewHeight;
    }
}
