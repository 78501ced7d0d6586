/*
 * Static factories build Route values backed by RouteImpl, one for routes carrying extras and one
 * for routes gated by login and permissions, and a helper turns a class into a native URI pattern.
 */
package com.quanoto.annotation.utils;

import com.quanoto.annotation.model.Route;

import java.util.Map;

/**
 * 路由创建函数
 *
 */

public class RouteBuilder {
    public static String HOST_NATIVE = "www.shop.example";

    /**
     * Extras-only route: login is not required and permissions are null.
     */
    public static Route build(String url, int priority, Class<?> destination, Map<String, String> extras) {
        return new RouteImpl(url, priority, destination, extras, false, null);
    }

    public static Route build(String url, int priority, boolean needLogin, String[] permissions, Class<?> destination) {
        return new RouteImpl(url, priority, destination, null, needLogin, permissions);
    }

    public static String generateUriFromClazz(Class<?> clazz) {
        // dots are escaped so the uri can be used as a regular expression
        return ("native://" + clazz.getCanonicalName()).replaceAll("\\.", "\\\\.");
    }
}
