/*
 * Registers the message center's two native screens, the message list and the box-detail list, in
 * the full route map; the fuzzy map is not written.
 */
package com.quanoto.annotation.provider.result;

import com.quanoto.annotation.model.Route;
import com.quanoto.annotation.provider.RouterProvider;
import com.quanoto.annotation.utils.RouteUtils;
import com.allania.star.messagecenter.module.detail.ui.MsgDetailListActivity;
import com.allania.star.messagecenter.module.list.ui.MsgListActivity;

import java.util.Map;

public class RouterGenerator_messagecenter implements RouterProvider {
    @Override
    public void loadRouter(Map<String, Route> routeFullData, Map<String, Route> routeFuzzyData) {
          //com.allania.star.messagecenter.module.list.ui.MsgListActivity
                        String key_0 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/native/message/list)|(" + RouteUtils.buildNativeUrl(MsgListActivity.class) + ")";
        routeFullData.put(key_0, RouteUtils.buildRoute(key_0, null,MsgListActivity.class));
          //com.allania.star.messagecenter.module.detail.ui.MsgDetailListActivity
                        String key_1 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/native/message/box-detail)|(" + RouteUtils.buildNativeUrl(MsgDetailListActivity.class) + ")";
        // This pattern has the same shape as the list route and differs only in its last path
        // segment, box-detail.
        routeFullData.put(key_1, RouteUtils.buildRoute(key_1, null,MsgDetailListActivity.class));
          }
}
