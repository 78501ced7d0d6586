/*
 * A GradientDrawable that, in circle mode, resets its corner radius to half its shorter side on
 * each bounds change, giving a circle or pill. readFloat reads gradient-center values written as
 * either fractions or floats.
 */
package ui.shape;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

public final class RoundCornerDrawable extends GradientDrawable {

    public boolean circleMode;

    public static float readFloat(TypedArray typedArray, int index) {
        TypedValue typedValue = typedArray.peekValue(index);
        // Absent values fall back to 0.5, the middle; a fraction such as 30% reads as 0.3.
        float result = 0.5F;
        if (typedValue != null) {
            boolean isFraction = typedValue.type == TypedValue.TYPE_FRACTION;
            if (isFraction) {
                result = typedValue.getFraction(1.0F, 1.0F);
            } else {
                result = typedValue.getFloat();
            }
        }
        return result;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (circleMode) {
            // Bounds of 200 by 80 give radius 40; an odd side loses its half pixel to integer
            // division.
            setCornerRadius(Math.min(bounds.width(), bounds.height()) / 2);
        }
    }

    @Override
    public final boolean isStateful() {
        return super.isStateful();
    }

    @Override
    public final boolean onStateChange(int[] stateSet) {
        return super.onStateChange(stateSet);
    }

}
