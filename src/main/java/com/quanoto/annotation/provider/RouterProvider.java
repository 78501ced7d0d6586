/*
 * Contract for route tables: loadRouter fills two caller-supplied maps, a full table and a fuzzy
 * table, from String keys to routes.
 */
package com.quanoto.annotation.provider;

import com.quanoto.annotation.model.Route;

import java.util.Map;

public interface RouterProvider extends Provider {
    String ROUTER_GENERATOR_NAME = "RouterGenerator";

    void loadRouter(Map<String, Route> routeFullData, Map<String, Route> routeFuzzyData);
}
