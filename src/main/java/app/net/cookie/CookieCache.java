/*
 * Keeps a process-wide map of cookies taken from response headers and merges it with the WebView's
 * cookies for a URL into one request header string. Both methods lock on the class, so the shared
 * map is not read and written at once.
 */
package app.net.cookie;

import android.text.TextUtils;

import com.quanoto.base.util.collections.LruLinkedHashMap;

import java.util.HashMap;
import java.util.Map;

import app.collection.JsonUtils;

public final class CookieCache {
    /**
     * Built with a capacity argument of 50, and in this file read and written only under the class
     * lock.
     */
    public static volatile LruLinkedHashMap cache = new LruLinkedHashMap<>(50);

    /**
     * 从缓存中读取可被使用的cookie
     * 并从系统cookie管理中读取系统的cookie
     */
    public static String buildCookieHeader(String url) {
        synchronized (CookieCache.class) {
            Map<String, String> wkMap = new HashMap<>();
            if (!JsonUtils.isEmpty(cache)) {
                wkMap.putAll(cache);
            }
            // WebView cookies are added after the cache, so a name present in both takes the
            // WebView value: cache {a=1} with WebView {a=2, b=3} gives a=2 and b=3.
            Map<String, String> webkitMap = CookieParser.parseCookies(url);
            if (!JsonUtils.isEmpty(webkitMap)) {
                wkMap.putAll(webkitMap);
            }
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : wkMap.entrySet()) {
                if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                // Each pair ends with ';' and no space, as in "a=2;b=3;". Pair order follows the
                // HashMap, and with no cookies the result is empty.
                builder.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
            }
            return builder.toString();
        }
    }


    /**
     * 保存需要使用的cookie
     */
    public static void loadCookies(String headerKeyValue) {
        if (TextUtils.isEmpty(headerKeyValue)) {
            return;
        }
        boolean empty = TextUtils.isEmpty(headerKeyValue);
        Map<String, String> cookies = null;
        if (!empty) {
            // only the first key=value pair of the header is kept
            Map<String, String> cookieMap = new HashMap<>();
            String[] cookieArray = headerKeyValue.split(";");
            if (cookieArray.length > 0 && !TextUtils.isEmpty(cookieArray[0])) {
                // A value may contain '=', so "t=a=b" stores t -> a=b.
                String[] kv = cookieArray[0].split("=", 2);
                // A pair with an empty name or value, such as "t=", is skipped and leaves the
                // cache unchanged.
                if (kv.length >= 2 && !TextUtils.isEmpty(kv[0]) && !TextUtils.isEmpty(kv[1])) {
                    cookieMap.put(kv[0], kv[1]);
                    cookies = cookieMap;
                }
            }
        }
        if (JsonUtils.isEmpty(cookies)) {
            return;
        }
        if (!JsonUtils.isEmpty(cookies)) {
            synchronized (CookieCache.class) {
                if (cookies != null) {
                    cache.putAll(cookies);
                }
            }
        }
    }
}
