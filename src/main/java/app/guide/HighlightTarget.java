/*
 * Wraps a view to highlight and reports its circle radius and on-screen rectangle, both empty when
 * view is null.
 */
package app.guide;

import android.graphics.RectF;
import android.view.View;

/**
 * 定义引导的元素
 */
public final class HighlightTarget {
    public int offset;
    public View view;

    public HighlightTarget(View view) {
        this.view = view;
        this.offset = 0;
    }

    public final int getRadius() {
        if (view == null) {
            return 0;
        }
        // Integer half of the shorter side: a 120x80 view gives 40.
        return Math.min(this.view.getWidth(), this.view.getHeight()) / 2;
    }

    public final RectF getBounds() {
        RectF mBounds = new RectF();
        if (view != null) {
            int[] location = new int[2];
            this.view.getLocationOnScreen(location);
            // Bounds are in screen coordinates, not relative to the view's parent.
            mBounds.set(location[0], location[1], location[0] + this.view.getWidth(), location[1] + this.view.getHeight());
        }
        return mBounds;
    }
}
