/* Stand-in for com.taobao.android.dinamicx.widget.utils.DXScreenTool (DinamicX SDK, not served to this build): template units ("ap",
   375 to the screen width) and dp to pixels. */
package com.taobao.android.dinamicx.widget.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public class DXScreenTool {
    private static final float AP_BASE = 375f;

    private static int width(Context context) {
        return (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().widthPixels;
    }

    public static int ap2px(Context context, float ap) { return Math.round(ap * width(context) / AP_BASE); }

    public static int px2ap(Context context, float px) { return Math.round(px * AP_BASE / width(context)); }

    public static int dip2px(Context context, float dip) {
        return Math.round(dip * (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().density);
    }

    public static int getDefaultWidthSpec() { return View.MeasureSpec.makeMeasureSpec(width(null), View.MeasureSpec.EXACTLY); }
}
