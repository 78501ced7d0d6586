/*
 * Draws a filled anti-aliased circle of one color, centered in its bounds, with a radius of half
 * the shorter side that is recomputed whenever the bounds change.
 */
package app.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class CircleDrawable extends Drawable {
    public final Paint paint;
    public int radius;

    public CircleDrawable(final int color) {
        radius = 0;
        (paint = new Paint(1)).setColor(color);
    }

    public void draw(final Canvas canvas) {
        final Rect bounds = this.getBounds();
        canvas.drawCircle((float)bounds.centerX(), (float)bounds.centerY(), (float)this.radius, this.paint);
    }

    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since corners outside the circle stay transparent.
        return -3;
    }

    public void onBoundsChange(final Rect rect) {
        super.onBoundsChange(rect);
        // Integer division floors odd sizes, so 101 by 61 bounds give radius 30.
        this.radius = Math.min(rect.width(), rect.height()) / 2;
    }

    public void setAlpha(final int alpha) {
        this.paint.setAlpha(alpha);
    }

    public void setColorFilter(final ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
