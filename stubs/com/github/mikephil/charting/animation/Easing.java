// Stand-in for MPAndroidChart's Easing (MPAndroidChart is not on Maven Central): how an animation runs over time; b is the shrunk name of the ease-in-out curve.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class Easing {
    public static final TimeInterpolator b = new AccelerateDecelerateInterpolator();
}
