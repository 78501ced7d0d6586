/* Stand-in for android.taobao.windvane.embed.WVEVManager (WindVane web container, not served to this build): the registry of embedded views by name. */
package android.taobao.windvane.embed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVEVManager {
    private static final Map<String, Class<?>> VIEWS = new ConcurrentHashMap<>();

    public static void registerEmbedView(String name, Class<?> viewClass, boolean isGlobal) {
        if (name != null && viewClass != null) VIEWS.put(name, viewClass);
    }

    public static Class<?> getEmbedViewClass(String name) { return VIEWS.get(name); }
}
