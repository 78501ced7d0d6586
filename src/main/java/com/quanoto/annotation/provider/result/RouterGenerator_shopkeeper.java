/*
 * Registers two shopkeeper setting screens in the full route map, each matching a shop.example URL
 * or the activity's native URL.
 */
package com.quanoto.annotation.provider.result;

import com.quanoto.annotation.model.Route;
import com.quanoto.annotation.provider.RouterProvider;
import com.quanoto.annotation.utils.RouteUtils;
import com.allania.star.shopkeeper.module.setting.ui.AccountPrivacySettingActivity;
import com.allania.star.shopkeeper.module.setting.ui.ShopkeeperSettingActivity;

import java.util.Map;

public class RouterGenerator_shopkeeper implements RouterProvider {
    @Override
    public void loadRouter(Map<String, Route> routeFullData, Map<String, Route> routeFuzzyData) {
          //com.allania.star.shopkeeper.module.setting.ui.AccountPrivacySettingActivity
                        String key_0 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/native/setting/privacyModify)|(" + RouteUtils.buildNativeUrl(AccountPrivacySettingActivity.class) + ")";
        // The path ends at privacyModify with no suffix. The camel-case segment is written with
        // exact letter case, so a URL must spell it the same way to fit.
        routeFullData.put(key_0, RouteUtils.buildRoute(key_0, null,AccountPrivacySettingActivity.class));
          //com.allania.star.shopkeeper.module.setting.ui.ShopkeeperSettingActivity
                        String key_1 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/native/shopkeeper/shopInfoModify)|(" + RouteUtils.buildNativeUrl(ShopkeeperSettingActivity.class) + ")";
        routeFullData.put(key_1, RouteUtils.buildRoute(key_1, null,ShopkeeperSettingActivity.class));
          }
}
