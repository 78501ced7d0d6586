/* Stand-in for com.taobao.orange.OrangeConfigImpl (Orange config SDK, not served to this build): no config server is reached; it keeps the config and the listeners, and has no update service (b stays null). */
package com.taobao.orange;

import android.content.Context;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrangeConfigImpl {
    public static final OrangeConfigImpl mInstance = new OrangeConfigImpl();
    public static final OrangeConfigImpl k = mInstance;
    public final List<Object> listeners = new CopyOnWriteArrayList<>();
    public volatile b_2 b;
    public Context context;
    public OConfig config;

    public void init(Context context, OConfig config) {
        this.context = context;
        this.config = config;
    }

    public void regCommonListener(String[] namespaces, Object listener, boolean append) { listeners.add(listener); }

    public String getConfig(String namespace, String key, String defaultValue) { return ConfigCenter.mInstance.getConfig(namespace, key, defaultValue); }
}
