/*
 * Keeps a single registry of weex bundles that ship in the assets, keyed by bundle id. init
 * reflectively builds a generated WeexBundleProvider, lets it fill an id-to-path map, then turns
 * each entry with a non-empty id and path into a WxBundle. getAssetsBundle looks these up. Both
 * maps are static ConcurrentHashMaps, shared by the one enum constant.
 */
package com.quanoto.modules.weex;

import android.text.TextUtils;

import com.quanoto.annotation.provider.Provider;
import com.quanoto.annotation.provider.WeexBundleProvider;
import com.allania.star.config.yiupin.db.table.WxBundle;

import app.share.ErrorLogger;

import app.util.DebugLog;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public enum  WeexBundleManager {

    INSTANCE;

    /**
     * The provider class must exist under this name and expose a public no-argument constructor,
     * because getConstructor only finds public ones.
     */
    private static final String WEEX_BUNDLE_CLASS_NAME = Provider.OUTPUT_DIRECTORY + "." + "WeexGenerator";


    /**
     * 用Map存储所有的Assets内置Bundle包
     * key - BundleId
     */
    private static final Map<String, WxBundle> weexAssetsBundles = new ConcurrentHashMap<>();

    /**
     * This holds the raw id-to-path pairs filled in by the provider. They stay here after init
     * copies them.
     */
    private static final Map<String, String> weexAssetsInternal = new ConcurrentHashMap<String, String>();

    public void addAssetsBundle(String bundleId, String fileAssetsDir) {
        WxBundle bundle = new WxBundle();
        bundle.setBundleId(bundleId);
        bundle.setFileAssetsDir(fileAssetsDir);
        // Adding an id that is already present replaces the earlier bundle.
        weexAssetsBundles.put(bundleId, bundle);
    }

    public WxBundle getAssetsBundle(String bundleId) {
        return weexAssetsBundles.get(bundleId);
    }

    /**
     * The bundle returned here starts at version 0 and is not added to either map.
     */
    public WxBundle createBundle(String bundleId) {
        WxBundle bundle = new WxBundle();
        bundle.setBundleId(bundleId);
        bundle.setBundleVersion(0L);
        return bundle;
    }

    public void init() {

        // Any failure is logged and init goes on with whatever the internal map already holds,
        // such as a missing class, a cast to the wrong type or a throwing constructor.
        try {
            Class<?> clazz = Class.forName(WEEX_BUNDLE_CLASS_NAME);
            Constructor<?> constructor = clazz.getConstructor();
            WeexBundleProvider provider = (WeexBundleProvider) constructor.newInstance();
            provider.loadWeexBundle(weexAssetsInternal);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

        // 添加到实际的内存里面
        Set<Map.Entry<String, String>> set = weexAssetsInternal.entrySet();
        for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            // Entries with an empty id or an empty path are skipped.
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                String bundleId = entry.getKey();
                String path = entry.getValue();
                addAssetsBundle(bundleId, path);
                DebugLog.traceMessage("BundleId=" + bundleId + ", path=" + path);
            }
        }
    }
}
