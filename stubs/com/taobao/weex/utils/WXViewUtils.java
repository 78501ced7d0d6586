/* Stand-in for com.taobao.weex.utils.WXViewUtils (Weex SDK, not served to this build): converts page pixels (at a viewport width) to screen pixels. */
package com.taobao.weex.utils;

import android.content.res.Resources;

public class WXViewUtils {
    public static float getRealPxByWidth(float pxValue, int viewPortWidth) {
        if (viewPortWidth <= 0) return pxValue;
        return pxValue * Resources.getSystem().getDisplayMetrics().widthPixels / viewPortWidth;
    }
}
