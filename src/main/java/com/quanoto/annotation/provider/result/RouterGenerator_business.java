/*
 * Registers the business module's single native route, mapping a shop.example raise-layer URL or
 * the activity's native URL to RaiseLayerPopActivity.
 */
package com.quanoto.annotation.provider.result;

import com.quanoto.annotation.model.Route;
import com.quanoto.annotation.provider.RouterProvider;
import com.quanoto.annotation.utils.RouteUtils;
import com.allania.star.modules.raiselayer.RaiseLayerPopActivity;

import java.util.Map;

public class RouterGenerator_business implements RouterProvider {
    @Override
    public void loadRouter(Map<String, Route> routeFullData, Map<String, Route> routeFuzzyData) {
          //com.allania.star.modules.raiselayer.RaiseLayerPopActivity
                        String key_0 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/native/raise/riaselayer)|(" + RouteUtils.buildNativeUrl(RaiseLayerPopActivity.class) + ")";
        // The key string serves as both map key and route URL. Null is passed for the permission
        // array, unlike the app table's image picker.
        routeFullData.put(key_0, RouteUtils.buildRoute(key_0, null,RaiseLayerPopActivity.class));
          }
}
