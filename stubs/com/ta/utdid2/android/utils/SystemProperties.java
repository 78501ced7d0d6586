/* Stand-in for com.ta.utdid2.android.utils.SystemProperties (UT device-id SDK, not served to this build): reads android.os.SystemProperties. */
package com.ta.utdid2.android.utils;

public class SystemProperties {
    public static String get(String key) { return get(key, ""); }

    public static String get(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class, String.class).invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
