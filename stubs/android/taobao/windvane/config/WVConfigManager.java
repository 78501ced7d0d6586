/* Stand-in for android.taobao.windvane.config.WVConfigManager (WindVane web container, not served to this build): the registries of config-update listeners. */
package android.taobao.windvane.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVConfigManager {
    private static final WVConfigManager INSTANCE = new WVConfigManager();
    public final Map<String, Object> mConfigMap = new ConcurrentHashMap<>();
    public final Map<String, Object> mOtherConfigMap = new ConcurrentHashMap<>();

    public static WVConfigManager getInstance() { return INSTANCE; }
}
