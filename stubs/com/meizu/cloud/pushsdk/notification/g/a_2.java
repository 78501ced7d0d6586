// Stand-in for com.meizu.cloud.pushsdk.notification.g.a_2: the shrinker merged the monitor service lookup and number
// parsers (used by the in-tree DinamicX copy) and one map reader into this push-SDK name. Written from the callers.
package com.meizu.cloud.pushsdk.notification.g;

import java.util.Map;

public final class a_2 {
    private static final com.taobao.android.AliMonitorInterface monitorService = new com.taobao.android.AliMonitorInterface();

    /** The app monitor service (the merged service-manager lookup): one shared instance. */
    public static com.taobao.android.AliMonitorInterface getMonitorService() { return monitorService; }

    public static double parseDouble(String s) {
        try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return 0d; }
    }

    public static long parseLong(String s) {
        try { return Long.parseLong(s.trim()); } catch (RuntimeException e) { return 0L; }
    }

    /** The value under key read as a number, or null when it is missing or not one. */
    public static Long a(Map<String, String> map, String key) {
        String v = map == null ? null : map.get(key);
        try { return v == null ? null : Long.valueOf(v.trim()); } catch (NumberFormatException e) { return null; }
    }
}
