/*
 * Adds one route to the full map that sends the youpin-login page URL, or LoginActivity's native
 * URL, to LoginActivity.
 */
package com.quanoto.annotation.provider.result;

import com.quanoto.annotation.model.Route;
import com.quanoto.annotation.provider.RouterProvider;
import com.quanoto.annotation.utils.RouteUtils;
import com.allania.star.login.ui.LoginActivity;

import java.util.Map;

public class RouterGenerator_login implements RouterProvider {
    @Override
    public void loadRouter(Map<String, Route> routeFullData, Map<String, Route> routeFuzzyData) {
          //com.allania.star.login.ui.LoginActivity
                        String key_0 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/native/youpin-login\\.html)|(" + RouteUtils.buildNativeUrl(LoginActivity.class) + ")";
        routeFullData.put(key_0, RouteUtils.buildRoute(key_0, null,LoginActivity.class));
          }
}
