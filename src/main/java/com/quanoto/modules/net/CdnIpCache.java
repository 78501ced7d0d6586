/*
 * Keeps a small per-URL record of the CDN headers seen on responses from CDN image and media
 * hosts. cacheCdnIp first checks the URL's host against isCdnHost, then stores a three-line text
 * of the cdn-ip, cdn-source and cdn-user-ip values in the shared static map.
 */
package com.quanoto.modules.net;

import android.text.TextUtils;

import app.collection.JsonUtils;
import app.util.UrlUtils;

import com.quanoto.base.util.collections.LruLinkedHashMap;

import java.util.Map;

/**
 * 记录上次cdn请求的ip（只记录headers里cdn-*的部分）
 */
public final class CdnIpCache {

    /**
     * Shared by all callers; writes lock on this map object, so any other access should lock the
     * same object.
     */
    public static final LruLinkedHashMap<String, String> cdnIpCache = new LruLinkedHashMap<String, String>(5, 10);

    public static void cacheCdnIp(String url, Map<String, String> headers) {
        // Nothing is recorded for non-CDN URLs or when no headers came back.
        if (!isCdnHost(url) || JsonUtils.isEmpty(headers)) {
            return;
        }

        // A header that is absent is appended as "null", so the stored text always has three "name
        // = value" lines.
        StringBuilder builder = new StringBuilder();
        builder.append("cdn-ip").append(" = ").append(headers.get("cdn-ip")).append("\n");
        builder.append("cdn-source").append(" = ").append(headers.get("cdn-source")).append("\n");
        builder.append("cdn-user-ip").append(" = ").append(headers.get("cdn-user-ip"));
        synchronized (cdnIpCache) {
            // Keyed by the full URL, so a repeat request to the same URL replaces the earlier
            // entry.
            cdnIpCache.put(url, builder.toString());
        }
    }

    public static boolean isCdnHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = UrlUtils.getHost2(url);
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Prefix match, so any host that merely begins with one of these names also counts as a
        // CDN host.
        return host.startsWith("img5.cdn.example")
                || host.startsWith("img4.cdn.example")
                || host.startsWith("img3.cdn.example")
                || host.startsWith("img2.cdn.example")
                || host.startsWith("img1.cdn.example")
                || host.startsWith("pop.cdn.example")
                || host.startsWith("mm.media.example")
                || host.startsWith("w.media.example")
                || host.startsWith("img.storage.example");
    }
}
