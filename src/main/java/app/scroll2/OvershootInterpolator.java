/*
 * A piecewise exponential easing curve, scaled so that an input of 1 maps to about 1. An input of
 * 0 gives 0, because the first branch yields zero there and no offset is added.
 */
package app.scroll2;

import android.view.animation.Interpolator;

public final class OvershootInterpolator implements Interpolator {
    public static final float normalizationFactor = 1f / overshootCurve(1);
    /**
     * Since the factor is the reciprocal of overshootCurve(1), this is 0 up to float rounding.
     */
    public static final float offsetConstant = 1 - overshootCurve(1) * normalizationFactor;

    public static float overshootCurve(float x) {
        float t = 8f * x;
        return (t < 1f) ? t - (1f - (float) Math.exp(-t))
                : (1f - (float) Math.exp(1 - t)) * 0.63212055f + 0.36787945f;
    }

    @Override
    public final float getInterpolation(float x) {
        return normalizationFactor * overshootCurve(x) + (normalizationFactor * overshootCurve(x) > 0 ? offsetConstant : 0);
    }
}
