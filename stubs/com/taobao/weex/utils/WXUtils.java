/* Stand-in for com.taobao.weex.utils.WXUtils (Weex SDK, not served to this build): loose conversions of attribute values. */
package com.taobao.weex.utils;

public class WXUtils {
    public static String getString(Object value, String defaultValue) { return value == null ? defaultValue : value.toString(); }

    public static Boolean getBoolean(Object value, Boolean defaultValue) {
        if (value == null) return defaultValue;
        if (value instanceof Boolean) return (Boolean) value;
        String s = value.toString().trim();
        if ("true".equalsIgnoreCase(s)) return true;
        if ("false".equalsIgnoreCase(s)) return false;
        return defaultValue;
    }

    public static Integer getInteger(Object value, Integer defaultValue) {
        if (value == null) return defaultValue;
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return (int) Double.parseDouble(value.toString().trim().replace("px", ""));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int getInt(Object value) {
        Integer i = getInteger(value, 0);
        return i == null ? 0 : i;
    }

    public static Float getFloat(Object value, Float defaultValue) {
        if (value == null) return defaultValue;
        if (value instanceof Number) return ((Number) value).floatValue();
        try {
            // Only a "px" suffix is stripped before parsing in this stub; Weex's WXUtils.getFloat
            // also converts values ending in "wx".
            return Float.parseFloat(value.toString().trim().replace("px", ""));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
