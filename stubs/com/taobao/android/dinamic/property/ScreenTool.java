/* Stand-in for com.taobao.android.dinamic.property.ScreenTool (Dinamic SDK, not served to this build): screen size and unit conversions. */
package com.taobao.android.dinamic.property;

import android.content.Context;

public class ScreenTool {
    public static int HEIGHT_SCREEN = -1;

    public static int getScreenWidth(Context context) { return context.getResources().getDisplayMetrics().widthPixels; }

    public static int px2sp(Context context, float px) { return Math.round(px / context.getResources().getDisplayMetrics().scaledDensity); }
}
