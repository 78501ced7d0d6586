/*
 * ImageSpan that sizes its drawable to about 90% of the text height, keeping its aspect ratio, and
 * centers it vertically in the line. getSize fills mWidth and mHeight on its first call with font
 * metrics, and draw depends on them, so a layout pass must run before drawing.
 */
package com.quanoto.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ImageCenterSpan extends ImageSpan {

    public int mOffsetLeftAndRight;
    public int mWidth;
    public int mHeight;
    public int mOffsetTopAndBottom;

    /**
     * The left/right offset widens the span; the top/bottom offset shifts the image down when
     * positive.
     */
    public ImageCenterSpan(Context context, int drawableRes,int offsetLeftAndRight,int offsetTop_bottom) {
        super(context, drawableRes);
        this.mOffsetLeftAndRight = offsetLeftAndRight;
        this.mOffsetTopAndBottom = offsetTop_bottom;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        drawable.setBounds(0, 0, mWidth, mHeight);
        canvas.save();
        // Centers vertically in the line: top 0, bottom 40 and height 27 give an offset of 6, plus
        // mOffsetTopAndBottom.
        canvas.translate(x, top + (bottom - top - drawable.getBounds().bottom) / 2 + mOffsetTopAndBottom);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt paintFm = paint.getFontMetricsInt();
            if (mHeight == 0) {
                // A text height of 30 gives mHeight 27.
                mHeight = (int) ((paintFm.descent - paintFm.ascent) * 0.9);
            }
            if (mWidth == 0) {
                // Scales width by the drawable's bounds ratio, so a 20x10 drawable at height 27
                // gets width 54.
                mWidth = mHeight * rect.width() / rect.height();
            }
            // For mHeight 27 this gives ascent -19 and descent 7.
            fm.ascent = -(mHeight/2 + mHeight/4);
            fm.descent = mHeight/2 - mHeight/4;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return mWidth + mOffsetLeftAndRight;
    }
}
