/* Stand-in for com.uc.webview.export.internal.utility.j_2 (UC WebView SDK, not served to this build; machine-renamed): the SDK's registry
 * of helpers by key. No UC core registers any here, so a look-up (b) finds what was put (a) or nothing. */
package com.uc.webview.export.internal.utility;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class j_2 {
    private static final j_2 instance = new j_2();
    private final Map<String, Object> entries = new ConcurrentHashMap<>();

    public static j_2 a() { return instance; }

    public void a(String key, Object value) {
        if (key != null && value != null) {
            entries.put(key, value);
        }
    }

    public Object b(String key) { return key == null ? null : entries.get(key); }
}
