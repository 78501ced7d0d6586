/*
 * Holds the plugin instances of one web view, creating each lazily through PluginFactory on first
 * lookup and passing activity lifecycle, activity result and scroll events on to them. A fair
 * ReentrantReadWriteLock guards the plugins map: lookups and event dispatch share the read lock,
 * while inserts, creation and clearing take the write lock. Only entries that are DetectorConfig
 * instances receive events; other objects stored with putPlugin are kept but skipped.
 */
package app.plugin;

import plugin.DetectorConfig;
import android.content.Context;
import android.content.Intent;

import com.quanoto.modules.track.exposure.ExposureHelper;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import android.taobao.windvane.webview.IWVWebView;

public final class PluginHost {
    public Context context = null;
    public HashMap<String, Object> plugins = new HashMap<>();
    /**
     * Fair mode hands the lock out roughly in arrival order, so waiting writers are not starved by
     * a stream of readers.
     */
    public ReentrantReadWriteLock pluginLock = new ReentrantReadWriteLock(true);
    public IWVWebView webView = null;

    public PluginHost(Context context, IWVWebView eventSource) {
        this.context = context;
        this.webView = eventSource;
    }

    /**
     * Stores or replaces an entry directly, bypassing PluginFactory.
     */
    public final void putPlugin(String name, Object plugin) {
        this.pluginLock.writeLock().lock();
        try {
            this.plugins.put(name, plugin);
        } finally {
            this.pluginLock.writeLock().unlock();
        }
    }

    public final Object getPlugin(String name) {
        // Without an unwrapped context no plugin is looked up or created, and the String "null" is
        // returned instead of a plugin.
        Context unwrapContext = ExposureHelper.unwrapContext(this.context);
        if (unwrapContext == null) {
            return "null";
        }
        Object plugin;
        this.pluginLock.readLock().lock();
        try {
            plugin = this.plugins.get(name);
        } finally {
            this.pluginLock.readLock().unlock();
        }
        // A ReentrantReadWriteLock read lock cannot be upgraded, so it is released first and the
        // write lock is taken separately.
        if (plugin == null) {
            this.pluginLock.writeLock().lock();
            try {
                // Re-check under the write lock before creating the plugin
                plugin = this.plugins.get(name);
                if (plugin == null) {
                    plugin = PluginFactory.createPlugin(name, unwrapContext, this.webView);
                    // A failed creation is not cached, so the next call for this name asks
                    // PluginFactory again.
                    if (plugin != null) {
                        this.plugins.put(name, plugin);
                    }
                }
            } finally {
                this.pluginLock.writeLock().unlock();
            }
        }
        return plugin;
    }

    public final void dispatchActivityResult(int requestCode, int resultCode, Intent intent) {
        this.pluginLock.readLock().lock();
        try {
            // Callbacks run while the read lock is held, so putPlugin and lazy creation in
            // getPlugin wait until every plugin has returned.
            for (Object plugin : this.plugins.values()) {
                if (plugin instanceof DetectorConfig) {
                    ((DetectorConfig) plugin).onActivityResult(requestCode, resultCode, intent);
                }
            }
        } finally {
            this.pluginLock.readLock().unlock();
        }
    }

    public final void destroyPlugins() {
        // Every DetectorConfig is told onDestroy first; the map is emptied afterwards under the
        // write lock.
        this.pluginLock.readLock().lock();
        try {
            for (Object plugin : this.plugins.values()) {
                if (plugin instanceof DetectorConfig) {
                    ((DetectorConfig) plugin).onDestroy();
                }
            }
        } finally {
            this.pluginLock.readLock().unlock();
        }
        this.pluginLock.writeLock().lock();
        try {
            this.plugins.clear();
        } finally {
            this.pluginLock.writeLock().unlock();
        }
    }

    public final void pausePlugins() {
        this.pluginLock.readLock().lock();
        try {
            for (Object plugin : this.plugins.values()) {
                if (plugin instanceof DetectorConfig) {
                    ((DetectorConfig) plugin).onPause();
                }
            }
        } finally {
            this.pluginLock.readLock().unlock();
        }
    }

    public final void resumePlugins() {
        this.pluginLock.readLock().lock();
        try {
            for (Object plugin : this.plugins.values()) {
                if (plugin instanceof DetectorConfig) {
                    ((DetectorConfig) plugin).onResume();
                }
            }
        } finally {
            this.pluginLock.readLock().unlock();
        }
    }

    public final void dispatchScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        this.pluginLock.readLock().lock();
        try {
            for (Object plugin : this.plugins.values()) {
                if (plugin instanceof DetectorConfig) {
                    ((DetectorConfig) plugin).onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
                }
            }
        } finally {
            this.pluginLock.readLock().unlock();
        }
    }
}
