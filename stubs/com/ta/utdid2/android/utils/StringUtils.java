/* Stand-in for com.ta.utdid2.android.utils.StringUtils (UT device-id SDK, not served to this build): string checks. */
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String s) { return s == null || s.length() == 0; }

    public static boolean isBlank(String s) { return s == null || s.trim().length() == 0; }
}
