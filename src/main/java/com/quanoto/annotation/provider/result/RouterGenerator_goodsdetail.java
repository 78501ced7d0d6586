/*
 * Adds one router entry that opens GoodsDetailActivity, keyed by a regex that matches either web
 * or app-scheme goods_detail.html links or the activity's own native URL.
 */
package com.quanoto.annotation.provider.result;

import com.quanoto.annotation.model.Route;
import com.quanoto.annotation.provider.RouterProvider;
import com.allania.star.goodsdetail.modules.detail.GoodsDetailActivity;

import java.util.Map;

import com.quanoto.annotation.utils.RouteUtils;

public class RouterGenerator_goodsdetail implements RouterProvider {
    @Override
    public void loadRouter(Map<String, Route> groupMap, Map<String, Route> sValue) {
        // The optional (\w+\.) group allows at most one subdomain label in front of the domain,
        // for example an m. prefix.
        String regex = "((https|http|yiupin|native)://(\\w+\\.)?yiupin\\.com/native/goods_detail\\.html)|("
                + RouteUtils.buildNativeUrl(GoodsDetailActivity.class) + ")";
        groupMap.put(regex, RouteUtils.buildRoute(regex, null, GoodsDetailActivity.class));
    }
}
