/* Stand-in for com.taobao.orange.ConfigCenter (Orange config SDK, not served to this build): no config has been fetched, so every read answers the caller's default. */
package com.taobao.orange;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ConfigCenter {
    public static final ConfigCenter mInstance = new ConfigCenter();
    public static final ConfigCenter p = mInstance;

    public String getConfig(String namespace, String key, String defaultValue) { return defaultValue; }

    /** The index of fetched namespaces: none. */
    public List<Object> i() { return Collections.emptyList(); }

    /** The fetched configs by namespace: none. */
    public Map<String, Object> f() { return Collections.emptyMap(); }
}
