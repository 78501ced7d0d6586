/* Stand-in for com.taobao.weex.utils.WXResourceUtils (Weex SDK, not served to this build): parses CSS colours (#rgb, #rrggbb, #aarrggbb, rgb(), rgba(), names). */
package com.taobao.weex.utils;

import android.graphics.Color;

/**
 * Null or unparsable input gives Color.TRANSPARENT here, where the real utility returns
 * Integer.MIN_VALUE.
 */
public class WXResourceUtils {
    public static int getColor(String color) {
        if (color == null) return Color.TRANSPARENT;
        String c = color.trim();
        try {
            if (c.startsWith("#") && c.length() == 4) {
                return Color.parseColor("#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3));
            }
            if (c.startsWith("rgb")) {
                String[] p = c.substring(c.indexOf('(') + 1, c.indexOf(')')).split(",");
                int a = p.length > 3 ? Math.round(Float.parseFloat(p[3].trim()) * 255) : 255;
                return Color.argb(a, Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
            }
            return Color.parseColor(c);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }
}
