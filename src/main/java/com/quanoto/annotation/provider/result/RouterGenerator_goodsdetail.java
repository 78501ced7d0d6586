package com.quanoto.annotation.provider.result;

import com.quanoto.annotation.model.Route;
import com.quanoto.annotation.provider.RouterProvider;
import com.allania.star.goodsdetail.modules.detail.GoodsDetailActivity;

import java.util.Map;

import l.d.a.a.a_2;

/**
 * The pattern accepts https, http, yiupin or native schemes, an optional subdomain of yiupin.com,
 * and the goods_detail page. The same string is the map key and goes into the route.
 */
public class RouterGenerator_goodsdetail implements RouterProvider {
    @Override
    public void loadRouter(Map<String, Route> groupMap, Map<String, Route> sValue) {
        String regex = a_2.a(GoodsDetailActivity.class,
                a_2.a("((https|http|yiupin|native)://(\\w+\\.)?yiupin\\.com/native/goods_detail\\.html)|("), ")");
        int matchIndex = 0;
        groupMap.put(regex, l.k.c.a.a_2.a(regex, matchIndex, false, null, GoodsDetailActivity.class));
    }
}
