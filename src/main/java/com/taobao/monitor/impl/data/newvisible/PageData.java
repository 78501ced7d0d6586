/*
 * Looks up a page's stored visible-percent threshold by page class and optional URL, and falls
 * back to 1.0 when nothing is stored.
 */
package com.taobao.monitor.impl.data.newvisible;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class PageData {

    public static Map<String, Float> sData = new ConcurrentHashMap<>();

    public static float getPageVisiblePercent(Class<?> pageClazz, String url) {
        // The key is the class name alone, or the class name plus "_" plus the url; for example,
        // com.a.B with url x gives com.a.B_x.
        String key = null;
        if (url == null) {
            key = pageClazz.getName();
        } else {
            key = pageClazz.getName() + "_" + url;
        }

        Float percent = sData.get(key);
        return percent == null ? 1.0f : percent;
    }

}
