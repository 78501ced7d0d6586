/* Stand-in for com.uc.webview.export.internal.setup.LoadTask (UC WebView SDK, not served to this build; no UC core is loaded here): a
 * setup task's options (params; getParam and getOption read them). */
package com.uc.webview.export.internal.setup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoadTask extends SetupResult {
    public final Map<String, Object> params = new ConcurrentHashMap<>();

    public Object getParam(String key) { return key == null ? null : params.get(key); }

    public Object getOption(String key) { return getParam(key); }
}
