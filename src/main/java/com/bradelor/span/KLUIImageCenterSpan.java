/*
 * Draws an image span at a size fixed on its first measurement, centred vertically on the font
 * box, with horizontal padding added to its advance. getSize must run with non-null metrics before
 * draw, since it sets the size, mMinSpace and mLineHeight that draw relies on.
 */
package com.bradelor.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class KLUIImageCenterSpan extends ImageSpan {

    public float mHeight;
    public float mWidth;
    public boolean mSizeAdjust;

    public int mPaddingLeft;
    public int mPaddingRight;
    public int mMinSpace;
    public float mLineHeight;

    public KLUIImageCenterSpan(Context context, int resourceId, boolean sizeAdjust) {
        super(context, resourceId);
        mSizeAdjust = sizeAdjust;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        d.setBounds(0, 0, (int) mWidth, (int) mHeight);

        canvas.save();
        // y is the baseline. Since mLineHeight is bottom - top, the image centres on (top +
        // bottom) / 2 and is then shifted down by mMinSpace.
        canvas.translate(x + mPaddingLeft, y + paint.getFontMetricsInt().bottom + mMinSpace - (mHeight + mLineHeight) / 2 + 0);
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt oFm = paint.getFontMetricsInt();
            mMinSpace = oFm.bottom - oFm.descent;

            // Size is computed only while it is still zero, so it is kept on later measurements.
            if (mHeight == 0) {
                // With size adjustment, text size 40 and mMinSpace 3 give 34; otherwise the
                // drawable's bounds height is used.
                mHeight = mSizeAdjust ? paint.getTextSize() - 2 * mMinSpace : rect.bottom - rect.top;
            }
            if (mWidth == 0) {
                // Keeps the aspect ratio: bounds of 20x10 with height 34 give a width of 68.
                mWidth = mHeight * rect.width() / rect.height();
            }
            mLineHeight = oFm.bottom - oFm.top;
        }

        // Advance width is the image width plus both paddings.
        return (int) (mWidth + mPaddingLeft + mPaddingRight);
    }

    public KLUIImageCenterSpan(Context context, Bitmap b, boolean sizeAdjust) {
        super(context, b);
        mSizeAdjust = sizeAdjust;
    }
}
