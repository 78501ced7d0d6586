package com.bradelor.base.util.common;

import util.CollectionUtils;

/**
 * Null checks and dp conversion of the widget kit.
 */
public final class KluiUtils {

    private KluiUtils() {
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * dp to pixels by the system display density, truncated.
     */
    public static int dpToPx(int dp) {
        return CollectionUtils.dpToPx(dp);
    }
}
