package com.bradelor.refresh.util;

import android.content.res.Resources;

/**
 * dp to px by the system display density.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
