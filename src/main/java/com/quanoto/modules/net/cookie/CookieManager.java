/*
 * Keeps one in-memory cookie store shared by all threads and turns it into a request cookie string
 * for a URL. Cookies come in either as a raw header-style string, which is parsed down to a single
 * name and value, or as a ready name-to-value map. Both paths end in the map overload. All reads
 * and writes of sCookieMap happen while holding the CookieManager class lock, so clear, update and
 * serialise calls never interleave.
 */
package com.quanoto.modules.net.cookie;

import android.text.TextUtils;

import com.quanoto.base.util.UrlUtils;
import com.quanoto.base.util.collections.LruLinkedHashMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CookieManager {
    /**
     * 请求cookie
     */
    public static volatile Map<String, String> sCookieMap = new LruLinkedHashMap<>(50);

    public static void clearCookieMap() {
        synchronized (CookieManager.class) {
            // Clearing under the same class lock as the writers means a concurrent update lands
            // either wholly before or wholly after the clear.
            sCookieMap.clear();
        }
    }

    public static String cookieMapToString(String url) {
        String result = "";
        synchronized (CookieManager.class) {
            // The merge happens in a local copy, so web cookies added for this one URL are never
            // written back into the shared store.
            Map<String, String> mCopyCookie = new HashMap<>();//对内存中cookie的拷贝
            if (!UrlUtils.isEmpty(sCookieMap)) {
                mCopyCookie.putAll(sCookieMap);
            }
            Map<String, String> webCookie = WebCookieManager.getCookieMapByUrl(url);
            if (!UrlUtils.isEmpty(webCookie)) {
                // Web cookies are copied in last, so they replace stored ones with the same name:
                // stored sid=a plus web sid=b gives "sid=b;".
                mCopyCookie.putAll(webCookie);
            }
            StringBuilder cookie = new StringBuilder();
            // HashMap iteration order is unspecified, so the order of pairs in the result can vary
            // between calls.
            for (Map.Entry<String, String> entry : mCopyCookie.entrySet()) {
                if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                // Every pair ends with ';' and no space, e.g. "a=1;b=2;", and an empty merge
                // returns "".
                cookie.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
            }
            result = cookie.toString();
        }
        return result;
    }

    /**
     * Only the first name=value pair before ';' is kept, so "sid=abc; Path=/" stores sid -> abc
     * and drops the attributes. "sid=" has an empty value and is ignored.
     */
    public static void updateCookieMap(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(cookie)) {
            map = new HashMap<>();
            // Only parts[0] is used, and it is not trimmed, so the name keeps any leading spaces
            // from the input.
            String[] parts = cookie.split(";");
            if (parts != null && parts.length > 0) {
                String mainPart = parts[0];
                if (!TextUtils.isEmpty(mainPart)) {
                    // The limit of 2 keeps later '=' in the value: "t=a=b" stores t -> "a=b",
                    // while "t" alone yields one part and is dropped.
                    String[] nameVal = mainPart.split("=", 2);
                    if (nameVal != null && nameVal.length >= 2 && !TextUtils.isEmpty(nameVal[0])
                            && !TextUtils.isEmpty(nameVal[1])) {
                        map.put(nameVal[0], nameVal[1]);
                    }
                }
            }
        }
        if (UrlUtils.isEmpty(map)) {
            return;
        }
        updateCookieMap(map);
    }

    public static void updateCookieMap(Map<String, String> map) {
        if (UrlUtils.isEmpty(map)) {
            return;
        }
        synchronized (CookieManager.class) {
            if (map != null) {
                // putAll overwrites an existing entry with the same name, so the newest value for
                // a cookie wins.
                sCookieMap.putAll(map);
            }
        }
    }

}
