/*
 * Draws one emoji image inside text as a span. getDrawable loads the resource once, scales it to
 * the size height keeping its aspect ratio and offsets its bounds inside a box of boxHeight. draw
 * reaches that drawable through a weak reference and moves the canvas so the image sits centred
 * between the line's top and bottom.
 */
package app.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

public final class EmojiSpan extends DynamicDrawableSpan {

    public final Context context;
    public final int resourceId;
    public final int size;
    public final int boxHeight;

    public int height;
    public int verticalOffset;
    public Drawable drawable;
    public WeakReference<Drawable> drawableRef;

    public EmojiSpan(Context context, int resId, int size, int boxHeight) {
        super(ALIGN_BASELINE);
        this.context = context;
        this.resourceId = resId;
        this.size = size;
        this.height = size;
        this.boxHeight = boxHeight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (drawableRef == null || drawableRef.get() == null) {
            drawableRef = new WeakReference<>(getDrawable());
        }
        Drawable drawable = drawableRef.get();

        canvas.save();
        int transY = bottom - drawable.getBounds().bottom;
        // baseline alignment is drawn vertically centred in the line
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // Example: top 0, bottom 60, bounds 5..45 and verticalOffset 5 give 30 - 20 - 5 = 5,
            // so the image spans 10..50. Subtracting verticalOffset cancels the offset already
            // built into the bounds.
            transY = (bottom - top) / 2 + top - (drawable.getBounds().bottom - drawable.getBounds().top) / 2 - verticalOffset;
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            try {
                drawable = context.getResources().getDrawable(resourceId);

                height = size;
                // Width keeps the aspect ratio. Size 40 with a 72x64 intrinsic image gives
                // 40*72/64 = 45.
                int width = (height * drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();

                verticalOffset = (boxHeight - height) / 2;
                drawable.setBounds(0, (boxHeight - height) / 2, width, (boxHeight - height) / 2 + height);
            } catch (Exception e) {
            }
        }
        return drawable;
    }

}
