/*
 * Image span that sizes its icon against the surrounding text. getSize works out and stores the
 * icon size and the font gaps, and draw uses those stored values to centre the icon on the line.
 * draw therefore depends on getSize having run with font metrics first.
 */
package text.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.zalmefen.yiupin.R;

/**
 * 地址背后的图标
 */
public final class AddressIconSpan extends ImageSpan {
    public float height;//drawable长宽高
    public float width;
    public int descent;//底部空出高度
    public float textHeight;//当前字体的高度
    /**用来适配字符串自适应icon大小*/
    public boolean matchTextSize = false;
    public int extraWidth = 0;

    public AddressIconSpan(Context context) {
        super(context, R.drawable.personal_ic_address_default);
    }

    public AddressIconSpan(Context context, Bitmap b) {
        super(context, b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        drawable.setBounds(0, 0, (int) width, (int) height);
        canvas.save();
        int adx = 0;
        int ady = 0;
        // Puts the icon's centre half the text height above y plus font bottom plus the descent
        // gap, which centres it on the text.
        canvas.translate(x + adx, y + paint.getFontMetricsInt().bottom + descent - (height + textHeight) / 2 + ady);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            descent = fmPaint.bottom - fmPaint.descent;
            // 未指定高度时：matchTextSize 按字体大小，否则按 drawable 高度
            if (height == 0) {
                // Worked out once: a nonzero height, whether set by the caller or by an earlier
                // call, is kept.
                height = matchTextSize ? (paint.getTextSize() - 2 * descent) : (rect.bottom - rect.top);

            }
            if (width == 0) {
                // Keeps the drawable's aspect ratio: bounds of 40x20 with height 30 give width 60.
                width = rect.width() * height / rect.height();
            }
            textHeight = fmPaint.bottom - fmPaint.top;
        }
        return (int) (0 + width + extraWidth);
    }
}
