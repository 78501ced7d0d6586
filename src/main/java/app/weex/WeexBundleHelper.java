/*
 * Static helpers around the Weex URL mapping. They check the running version against a bundle's
 * minimum, find the mapping item whose regex matches a page URL, drop a bundle from
 * WeexBundleCache, and start a mapping fetch for a URL's first path segment. Lookups read
 * WxUrlMapCache when it is enabled and the database otherwise.
 */
package app.weex;

import android.net.Uri;

import app.task.callback.Liveness;
import app.util.StringUtils;

import com.allania.star.config.yiupin.db.table.WxUrlMapItem;
import com.quanoto.base.util.UrlUtils;

import java.util.regex.Pattern;

public final class WeexBundleHelper implements Liveness {

    /**
     * 判断指定版本号的weex bundle是否可用
     *
     * @param requiredVersion 目标版本号(x.x.x(x))
     * @return true or false
     */
    public static boolean isVersionSupported(String requiredVersion) {
        if (StringUtils.isBlank(requiredVersion)) {
            return true;
        }
        int[] targetVer = parseVersionParts(UrlUtils.VERSION_NAME);
        int[] suppVer = parseVersionParts(requiredVersion);
        boolean re = true;
        for (int i = 0; i < targetVer.length; i++) {
            if (i < suppVer.length) {
                if (targetVer[i] <= suppVer[i]) {
                    if (targetVer[i] < suppVer[i]) {
                        re = false;
                        break;
                    }
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        return re;
    }

    /**
     * 移除指定缓存
     *
     * @param bundleUrl
     */
    public static void removeCachedBundle(String bundleUrl) {
        WeexBundleCache cache = WeexBundleCache.getInstance();
        try {
            cache.weexJsCache.remove(cache.cacheKey(bundleUrl));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析版本号的各段数字
     *
     * @param versoin
     */
    public static int[] parseVersionParts(String versoin) {
        if (versoin == null) {
            return new int[0];
        }
        // A "(...)" suffix is cut only when "(" is not the first character, so "1.2.3(45)" becomes
        // "1.2.3".
        if (versoin.indexOf("(") > 0) {
            versoin = versoin.substring(0, versoin.indexOf("("));
        }
        String[] strArray = versoin.split("\\.");
        if (strArray == null) {
            return new int[0];
        }
        int[] vari = new int[strArray.length];
        boolean exception = false;
        // Once a part fails to parse, it and every later part become 0: "1.x.3" gives [1, 0, 0],
        // and "" gives [0].
        for (int i = 0; i < vari.length; i++) {
            if (exception) {
                vari[i] = 0;
            } else {
                try {
                    vari[i] = Integer.parseInt(strArray[i].trim());
                } catch (Throwable e) {
                    exception = true;
                    vari[i] = 0;
                }
            }
        }
        return vari;
    }

    /**
     * 匹配指定的url对应的bundleItem
     * @param url
     * @return
     */
    public static WxUrlMapItem findBundleForUrl(String url) {
        WxUrlMapCache cache = WxUrlMapCache.getInstance();
        if (StringUtils.isBlank(url)) {
            return null;
        }
        Uri parsedUri = Uri.parse(url);
        String path =
                new StringBuffer().append(parsedUri.getHost()).append(parsedUri.getPath()).toString();
        Iterable<WxUrlMapItem> items;
        if (cache.enabled) {
            items = cache.bundleMap.values();
        } else {
            items = WxUrlMapItem.queryAll();
        }
        // Items with blank bundle paths are skipped. Each item's url is a regular expression that
        // must match the whole path, and the first hit is returned.
        for (WxUrlMapItem item : items) {
            if (!StringUtils.isNotBlank(item.getBundlePath())) {
                continue;
            }
            if (Pattern.matches(item.getUrl(), path)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 抓取访问地址对应的bundle规则定义文件
     * @param url
     */
    public static void fetchBundleMapping(String url, MappingFetchCallback callback) {
        String matcher = url;
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String path = uri.getPath();
            String prefix = "";
            if (StringUtils.isNotBlank(path)) {
                if (path.startsWith("/")) {
                    path = path.substring(1);
                }
                int idx = path.indexOf("/");
                prefix = idx > 0 ? path.substring(0, idx) : path;
            }
            matcher = host + "/" + prefix;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The original url goes in the first parameter and the reduced host/prefix in the second,
        // which is the address fetchMapping requests; bundles are not pre-downloaded here.
        WeexMappingFetcher.getInstance().fetchMapping(url, matcher, callback, false);
    }

    @Override
    public boolean isAlive() {
        return true;
    }
}
