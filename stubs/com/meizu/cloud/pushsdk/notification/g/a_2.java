// Stand-in for com.meizu.cloud.pushsdk.notification.g.a_2: the shrinker merged small number helpers (used by the
// in-tree DinamicX copy) and one map reader into this push-SDK name. Written from the callers.
package com.meizu.cloud.pushsdk.notification.g;

import java.util.Map;

public final class a_2 {
    private static final com.taobao.android.AliMonitorInterface monitorService = new com.taobao.android.AliMonitorInterface();

    /** The app monitor service (the merged service-manager lookup): one shared instance. */
    public static com.taobao.android.AliMonitorInterface getMonitorService() { return monitorService; }

    /** Whether the text has a decimal point, so that it is read as a double. */
    public static boolean hasDigit(String s) { return s != null && s.indexOf('.') >= 0; }

    public static boolean isFloatPointNum(Object o) { return o instanceof Double || o instanceof Float; }

    public static double parseDouble(String s) {
        try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return 0d; }
    }

    public static long parseLong(String s) {
        try { return Long.parseLong(s.trim()); } catch (RuntimeException e) { return 0L; }
    }

    public static void printStack1(Throwable t) { if (t != null) t.printStackTrace(); }

    /** The value under key read as a number, or null when it is missing or not one. */
    public static Long a(Map<String, String> map, String key) {
        String v = map == null ? null : map.get(key);
        try { return v == null ? null : Long.valueOf(v.trim()); } catch (NumberFormatException e) { return null; }
    }
}
