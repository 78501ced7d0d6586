/*
 * Collapses a view by shrinking its layout height linearly from targetHeight to zero, keeping it
 * fully transparent, and hiding it with GONE at the final frame.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ViewCollapseAnimation extends Animation {

    public final View view;
    public final int targetHeight;

    public ViewCollapseAnimation(View view, int targetHeight) {
        super();
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void applyTransformation(float transition, Transformation t) {
        // For targetHeight 200 at transition 0.25, the height becomes 200 − 50 = 150. The last
        // frame sets GONE instead of a height of 0.
        if (transition == 1.0f) {
            view.setVisibility(View.GONE);
        } else {
            view.setAlpha(0);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = targetHeight - (int) (targetHeight * transition);
            view.requestLayout();
        }
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
