/*
 * Draws a red rounded tag in front of the text it covers, reserving space for both. getSize
 * reports the tag's width plus three paddings plus the text's width. draw fills that width: the
 * box (tag plus two paddings) is centred on the line, the tag text is centred in it, and the
 * covered text follows one padding later on its normal baseline.
 */
package app.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.zalmefen.yiupin.R;

/**
 * Marks the default address: a small tag (the word "默认" in white text of the given size on a rounded red box) drawn
 * before the text it covers, which keeps its own look.
 */
public final class RoundedTagSpan extends ReplacementSpan {
    private static final int TAG_COLOR = Color.parseColor("#FF3B4B");
    private final float textSize;
    private final float padding;
    private final String tag;

    public RoundedTagSpan(Context context, int textSize) {
        this.textSize = textSize;
        // The padding is a third of the tag size; a size of 36 gives 12.
        this.padding = textSize / 3f;
        this.tag = context.getString(R.string.item_address_select_default_tag);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint tagPaint = tagPaint(paint);
        // This width matches draw's layout: with a tag 48 wide, padding 12 and text 100 wide, it
        // is 48 + 36 + 100 = 184. The font metrics are left alone, so line height still follows
        // the text's own paint.
        return Math.round(tagPaint.measureText(tag) + padding * 3 + paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint tagPaint = tagPaint(paint);
        float width = tagPaint.measureText(tag) + padding * 2;
        Paint.FontMetrics metrics = tagPaint.getFontMetrics();
        float centerY = (top + bottom) / 2f;
        // The box is one tag line tall plus one padding, so half a padding sits above and below
        // the glyphs.
        float height = metrics.descent - metrics.ascent + padding;
        RectF box = new RectF(x, centerY - height / 2, x + width, centerY + height / 2);
        // The layout shares this paint with later text, so its colour is put back after the box is
        // filled.
        int color = paint.getColor();
        paint.setColor(TAG_COLOR);
        canvas.drawRoundRect(box, height / 4, height / 4, paint);
        paint.setColor(color);
        tagPaint.setColor(Color.WHITE);
        // The ascent is negative, so subtracting the mean of ascent and descent puts the glyphs'
        // middle on the box's centre.
        canvas.drawText(tag, x + padding, centerY - (metrics.ascent + metrics.descent) / 2, tagPaint);
        canvas.drawText(text, start, end, x + width + padding, y, paint);
    }

    private Paint tagPaint(Paint paint) {
        // Copying keeps the typeface and flags but keeps the size and white colour off the shared
        // paint.
        Paint tagPaint = new Paint(paint);
        tagPaint.setTextSize(textSize);
        return tagPaint;
    }
}
