/*
 * Creates plugin instances by name and holds the registries they are resolved from. registerPlugin
 * records a class name and loader under a name. createPlugin looks the name up first in the
 * calling web view's table in localPluginMaps and then in registeredPlugins, then loads the class
 * reflectively and initializes a new DetectorConfig. Every table is a static ConcurrentHashMap
 * shared across threads.
 */
package app.plugin;

import plugin.DetectorConfig;
import android.content.Context;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;

import log.Logger;
import monitor.MonitorRegistry;
import app.text.StringBuilderFactory;
import android.taobao.windvane.webview.IWVWebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginFactory {
    public static final ConcurrentHashMap<String, DetectorConfig> pluginInstances = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, PluginInfo> registeredPlugins = new ConcurrentHashMap<>();

    /**
     * Per web view override tables; an entry here wins over a same-named entry in
     * registeredPlugins, for that view only.
     */
    public static final ConcurrentHashMap<IWVWebView, Map<String, PluginInfo>> localPluginMaps = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap pluginFlags = new ConcurrentHashMap<>();

    /**
     * What is needed to load a plugin class later: its name and, when not null, the loader to
     * resolve it with.
     */
    public static final class PluginInfo {
        public String className;

        public ClassLoader classLoader;

        public PluginInfo(String className, ClassLoader classLoader) {
            this.className = className;
            this.classLoader = classLoader;
        }
    }

    /**
     * Returns null when the name is unknown, the class is not a DetectorConfig, or loading or
     * instantiation throws an exception, which is logged.
     */
    public static DetectorConfig createPlugin(String name, Context context, IWVWebView eventSource) {
        Map<String, PluginInfo> map = new ConcurrentHashMap<>();
        // A view with no table makes get return null, which the map != null check below treats as
        // having no local entry.
        if (eventSource != null) {
            map = localPluginMaps.get(eventSource);
        }
        ConcurrentHashMap<String, DetectorConfig> instances = pluginInstances;
        // A cached instance is returned for any view, before any local or global lookup.
        if (instances.containsKey(name)) {
            return instances.get(name);
        }
        // Prefer the web view's local plugin table, then the global registry
        PluginInfo pluginInfo;
        if (map != null && map.containsKey(name)) {
            pluginInfo = map.get(name);
            if (pluginInfo == null) {
                Logger.info("WVPluginManager", "\u65e0\u5c40\u90e8API\uff0c\u5c1d\u8bd5\u4ece\u5168\u5c40API\u83b7\u53d6");
            } else {
                Logger.info("WVPluginManager", "\u4f7f\u7528\u5c40\u90e8API");
            }
        } else {
            pluginInfo = null;
        }
        // Falls back to the global registry when the view has no local entry or its className is
        // empty.
        if (pluginInfo == null || TextUtils.isEmpty(pluginInfo.className)) {
            pluginInfo = registeredPlugins.get(name);
            if (pluginInfo == null || pluginInfo.className == null) {
                if (Logger.isEnabled()) {
                    Logger.debug("WVPluginManager", "create plugin failed, plugin not register or empty, " + name);
                }
                return null;
            }
        }
        try {
            ClassLoader classLoader = pluginInfo.classLoader;
            // Without a recorded loader, Class.forName resolves the name with the loader of this
            // class.
            Class<?> cls = classLoader == null ? Class.forName(pluginInfo.className) : classLoader.loadClass(pluginInfo.className);
            // newInstance needs an accessible no-argument constructor; otherwise the exception is
            // caught below and null is returned.
            if (cls != null && DetectorConfig.class.isAssignableFrom(cls)) {
                DetectorConfig detectorConfig = (DetectorConfig) cls.newInstance();
                if (eventSource instanceof WVWebView) {
                    detectorConfig.initialize(context, (WVWebView) eventSource, null, name);
                } else {
                    detectorConfig.initialize(context, eventSource, null, name);
                }
                return detectorConfig;
            }
        } catch (Exception e) {
            Logger.error("WVPluginManager",
                    "create plugin error: " + name + ". " + e.getMessage());
        }
        if (Logger.isEnabled()) {
            Logger.debug("WVPluginManager", "create plugin failed: " + name);
        }
        return null;
    }

    /**
     * Registers or replaces the class for a name; an empty or null name is ignored, otherwise cls
     * must not be null.
     */
    public static void registerPlugin(String name, Class<?> cls) {
        ConcurrentHashMap<String, PluginInfo> registry = registeredPlugins;
        if (!TextUtils.isEmpty(name)) {
            ClassLoader classLoader = cls.getClassLoader();
            registry.put(name, new PluginInfo(cls.getName(), classLoader));
            if (MonitorRegistry.getJsBridgeMonitor() != null) {
                MonitorRegistry.getJsBridgeMonitor().onJsBridgeReturn("HY_REGISTERPLUGIN", "WVPluginManager", "HY_REGISTERPLUGIN",
                        StringBuilderFactory.concat(name, "::") + cls.getName(), "");
            }
        }
    }
}
