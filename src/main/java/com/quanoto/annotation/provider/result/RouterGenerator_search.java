/*
 * Registers the search module's keyword, goods-search and classify screens in the full route map,
 * each reachable by a shop.example URL or by its native URL.
 */
package com.quanoto.annotation.provider.result;

import com.quanoto.annotation.model.Route;
import com.quanoto.annotation.provider.RouterProvider;
import com.quanoto.annotation.utils.RouteUtils;
import com.allania.star.classify.ClassifyActivity;
import com.allania.star.search.ui.SearchActivity;
import com.allania.star.search.ui.SearchKeyActivity;

import java.util.Map;

public class RouterGenerator_search implements RouterProvider {
    @Override
    public void loadRouter(Map<String, Route> routeFullData, Map<String, Route> routeFuzzyData) {
          //com.allania.star.search.ui.SearchKeyActivity
                        String key_0 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/native/youpin-search-key\\.html)|(" + RouteUtils.buildNativeUrl(SearchKeyActivity.class) + ")";
        routeFullData.put(key_0, RouteUtils.buildRoute(key_0, null,SearchKeyActivity.class));
          //com.allania.star.search.ui.SearchActivity
                        String key_1 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/search/goods\\.html)|(" + RouteUtils.buildNativeUrl(SearchActivity.class) + ")";
        routeFullData.put(key_1, RouteUtils.buildRoute(key_1, null,SearchActivity.class));
          //com.allania.star.classify.ClassifyActivity
                        String key_2 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/native/youpin-classify-key\\.html)|(" + RouteUtils.buildNativeUrl(ClassifyActivity.class) + ")";
        // ClassifyActivity is imported from a package outside search, yet its route is registered
        // here, so it loads together with this provider.
        routeFullData.put(key_2, RouteUtils.buildRoute(key_2, null,ClassifyActivity.class));
          }
}
