/*
 * Holds the SDK's runtime switches and config as a lazily built singleton, and turns page events
 * into tracker hits. Construction registers a JS bridge plugin only when WVPluginManager can be
 * loaded; if it cannot, it logs and carries on. sendUt stamps the parameters, merges the live
 * page's properties, encodes them into a query string, nests that string with the sConfig of
 * AES.sAes into a second encoded string, and sends it through the UTAnalytics default tracker. The
 * static helpers build the page names and keys that AESPageCache and the lifecycle callbacks
 * share.
 */
package com.alibaba.aes;

import android.app.Application;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;

import com.alibaba.aes.autolog.WVAesAutoLog;
import com.alibaba.aes.log.AESLog;
import com.alibaba.fastjson.JSON;
import com.ut.mini.IUTPageTrack;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AESInternal {

    public Map<String, String> sConfig;
    public boolean autoPV;
    public boolean autoLeave;
    public boolean autoLog;
    public boolean mVisualizedEnabled;
    public boolean heatMapEnabled;
    public Application app;
    public AESLifeCycleCallback aesLifeCycleCallback;

    /**
     * Defaults: automatic page views and leave events are on, auto-logging is off, and the config
     * starts empty.
     */
    private AESInternal() {
        autoPV = true;
        autoLeave = true;
        sConfig = new HashMap<>();
        autoLog = false;
        aesLifeCycleCallback = null;

        boolean hasWVUtils = true;

        // Probing with Class.forName first means a missing bridge class is caught here as an
        // exception, so registerPlugin is never reached without it.
        try {
            Class.forName("android.taobao.windvane.jsbridge.WVPluginManager");
        } catch (Exception e) {
            hasWVUtils = false;
            AESLog.e("WindVaneExtend", "NO WVPluginManager!");
        }

        if (hasWVUtils) {
            try {
                WVPluginManager.registerPlugin("WVAliAes", WVAesAutoLog.class, true);
            } catch (Exception e) {
                AESLog.e("WindVaneExtend", "registerPlugin WVAliAes fail!");
            }
        }
    }

    /**
     * Holder idiom: INSTANCE, and with it the plugin registration, is built once, on first access
     * to this class, under JVM class-initialisation rules.
     */
    public static class SingletonHolder {
        public static final AESInternal INSTANCE = new AESInternal();
    }

    /**
     * Joins entries as key=value pairs separated by '&', in HashMap iteration order. Only values
     * are encoded. For example, {a=1, b=x y} with encode gives "a=1&b=x+y", in some order. An
     * empty map gives "".
     */
    public static String convertMapToString(Map<String, String> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() != 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=") .append(encode ? encode(entry.getValue()) : entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Null or empty values become "" instead of reaching URLEncoder; the one-argument
     * URLEncoder.encode uses the platform default charset.
     */
    public static String encode(String v) {
        if (TextUtils.isEmpty(v)) {
            return "";
        }
        return URLEncoder.encode(v);
    }

    /**
     * Page name followed by hashCode, e.g. "MainActivity" with 12345 gives "MainActivity12345", so
     * two instances of one activity get distinct keys. A null p throws NullPointerException inside
     * getPageName.
     */
    public static String getPageKey(Object p) {
        return getPageName(p) + p.hashCode();
    }

    /**
     * A String names itself; any other object uses its non-empty IUTPageTrack page name, falling
     * back to its simple class name.
     */
    public static String getPageName(Object p) {
        if (p instanceof String) {
            return (String)p;
        } else {
            String pageName = null;
            if (p instanceof IUTPageTrack) {
                pageName = ((IUTPageTrack) p).getPageName();
            }
            if (TextUtils.isEmpty(pageName)) {
                pageName = p.getClass().getSimpleName();
            }
            return pageName;
        }
    }

    /**
     * Uses the referrer reported by the live page; if the page is gone, is not an IUTPageTrack or
     * reports an empty referrer, it falls back to the previous page's pageId, or "" when there is
     * none.
     */
    public final String getReferencePage(AESPageObject pageObject, AESPageObject last) {
        if (pageObject.pageRef != null && pageObject.pageRef.get() != null) {
            if (pageObject.pageRef.get() instanceof IUTPageTrack) {
                String ref = ((IUTPageTrack) pageObject.pageRef.get()).getReferPage();
                if (!TextUtils.isEmpty(ref)) {
                    return ref;
                }
            }
        }
        return last != null ? last.pageId : "";
    }

    public void sendUt(AESPageObject pageObject, Map<String, String> params) {
        if (pageObject == null || params == null) {
            AESLog.e("AESInternal", "pageObject or params is null!");
            return;
        }

        // This writes into the caller's map, so the timestamp and the merged page properties
        // remain in params after the call.
        params.put("ts", String.valueOf(System.currentTimeMillis()));

        // 支持pageTrack界面上自定义page properties
        if (pageObject.pageRef != null && pageObject.pageRef.get() != null) {
            if (pageObject.pageRef.get() instanceof IUTPageTrack) {
                try {
                    Map<String, String> propertiesMap = ((IUTPageTrack) pageObject.pageRef.get()).getPageProperties();
                    if (propertiesMap != null) {
                        // putAll lets page properties overwrite same-named keys, including ts.
                        params.putAll(propertiesMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Values are encoded here and the whole string is encoded again inside gokey below, so msg
        // values are encoded twice in the hit.
        String msg = convertMapToString(params, true);


        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.putAll(AES.sAes.sConfig);

        paramsMap.put("sdk_version", encode("0.2.4"));
        paramsMap.put("is_top", "true");
        paramsMap.put("visible", "true");

        Map<String, String> gokeyMaps = new HashMap<>(paramsMap);
        // msg and pv_id are put after the config entries, so they replace any config keys with the
        // same names.
        gokeyMaps.put("msg", msg);
        gokeyMaps.put("pv_id", encode(pageObject.pvId));

        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("gmkey", "EXP");
        eventMap.put("gokey", encode(convertMapToString(gokeyMaps, true)));

        // Logs params after the timestamp and page properties were merged; a serialisation failure
        // is only printed.
        if (AES.DEBUG) {
            try {
                AESLog.d("AESInternal", "aem send:" + pageObject.pageId + ","+ JSON.toJSON(params));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(pageObject.pageId, 2201, "/aes.1.1", null, null, eventMap);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
