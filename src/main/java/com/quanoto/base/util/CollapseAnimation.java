/*
 * Animation that shrinks a view's layout height from a given start toward zero and hides the view
 * at the end.
 */
package com.quanoto.base.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CollapseAnimation extends Animation {
    public final View view;
    public final int initialHeight;

    public CollapseAnimation(final View view, final int initialHeight) {
        this.view = view;
        this.initialHeight = initialHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // On the final frame the view becomes GONE (8) rather than staying at height zero; earlier
        // frames keep it fully transparent while it shrinks.
        if (interpolatedTime == 1.0f) {
            this.view.setVisibility(8);
        } else {
            this.view.setAlpha(0.0f);
            // For example, initialHeight 200 at interpolatedTime 0.25 gives 200 - 50 = 150, and
            // requestLayout applies it.
            this.view.getLayoutParams().height = this.initialHeight - (int)(this.initialHeight * interpolatedTime);
            this.view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
