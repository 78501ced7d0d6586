/*
 * Reads the WebView cookie string for a URL and splits it into a name-to-value map, returning an
 * empty map when nothing can be read.
 */
package app.net.cookie;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.HashMap;
import java.util.Map;

import app.share.AppContextHolder;

public final class CookieParser {

    public static Map<String, String> parseCookies(String url) {
        String cookieStr = null;
        try {
            // Any failure here, including in the sync manager setup, is swallowed and yields an
            // empty map.
            CookieSyncManager.createInstance(AppContextHolder.applicationContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieStr = cookieManager.getCookie(url);
        } catch (Throwable e) {

        }
        Map<String, String> cookies = new HashMap<>();
        if (TextUtils.isEmpty(cookieStr)) {
            return cookies;
        }
        String[] split = cookieStr.split(";");
        for (String item : split) {
            if(item==null) continue;
            item = item.trim();
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            String[] itemSplit = item.split("=");
            // Only items with exactly one '=' are kept: "t=a=b" splits into three parts and "t="
            // into one, so both are dropped.
            if (itemSplit.length == 2) {
                cookies.put(itemSplit[0], itemSplit[1]);
            }
        }
        return cookies;
    }
}
