/* Stand-in for android.taobao.windvane.jsbridge.WVPluginManager (WindVane web container, not served to this build): the registry of JS-bridge plugins by name. */
package android.taobao.windvane.jsbridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVPluginManager {
    private static final Map<String, Class<?>> PLUGINS = new ConcurrentHashMap<>();

    public static void registerPlugin(String name, Class<?> pluginClass, boolean isGlobal) {
        if (name != null && pluginClass != null) PLUGINS.put(name, pluginClass);
    }

    public static Class<?> getPluginClass(String name) { return PLUGINS.get(name); }
}
