/* Stand-in for com.taobao.weex.WXSDKEngine (Weex SDK, not served to this build): no JS engine; keeps the config and the module and component registries. */
package com.taobao.weex;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the real SDK, initialize only stores the context and config and starts no JS framework,
 * so isInitialized is true as soon as a non-null config is passed.
 */
public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new LinkedHashMap<>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new LinkedHashMap<>();
    private static volatile InitConfig config;
    private static volatile Context context;

    public static void initialize(Context application, InitConfig initConfig) {
        context = application;
        config = initConfig;
    }

    public static boolean isInitialized() { return config != null; }

    public static InitConfig getConfig() { return config; }

    public static synchronized boolean registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        if (name == null || moduleClass == null) throw new WXException("module name or class is null");
        MODULES.put(name, moduleClass);
        return true;
    }

    public static synchronized boolean registerComponent(String type, Class<? extends WXComponent> componentClass) throws WXException {
        if (type == null || componentClass == null) throw new WXException("component type or class is null");
        COMPONENTS.put(type, componentClass);
        return true;
    }

    public static synchronized Class<? extends WXModule> getModule(String name) { return MODULES.get(name); }

    public static synchronized Class<? extends WXComponent> getComponent(String type) { return COMPONENTS.get(type); }

    /** There is no JS framework to restart; the registries stay. */
    public static void reload() { Log.i("WXSDKEngine", "reload: no JS engine in this build"); }
}
