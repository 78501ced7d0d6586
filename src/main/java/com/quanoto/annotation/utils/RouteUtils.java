/*
 * Builds routing data: a regex-escaped native URL for a class, and Route objects that bind a URI
 * pattern to a target.
 */
package com.quanoto.annotation.utils;

import com.quanoto.annotation.model.Route;
import com.quanoto.modules.weex.WeexActivity;

import java.util.Map;

public final class RouteUtils {
    public static String host = "www.shop.example";

    public static String buildNativeUrl(Class<?> clazz) {
        return ("native://" + clazz.getCanonicalName()).replaceAll("\\.", "\\\\.");
    }

    public static Route buildWeexRoute(String regxUri, Map<String, String> params) {
        return new RouteImpl(regxUri, 0, WeexActivity.class, params, false, null);
    }

    public static Route buildRoute(String regxUri, String[] host, Class targetClazz) {
        return new RouteImpl(regxUri, 0, targetClazz, null, false, host);
    }
}
