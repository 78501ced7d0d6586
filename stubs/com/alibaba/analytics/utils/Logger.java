/* Stand-in for com.alibaba.analytics.utils.Logger (UT analytics SDK, the maker's; not served to this build): its debug log, on
 * Android's Log: a tag, then key/value pairs. */
package com.alibaba.analytics.utils;

import android.util.Log;

public class Logger {
    public static void d(String tag, Object... keyValues) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; keyValues != null && i < keyValues.length; i++) {
            text.append(i % 2 == 0 ? (i == 0 ? "" : ", ") : "=").append(keyValues[i]);
        }
        Log.d(tag == null ? "Analytics" : tag, text.toString());
    }
}
