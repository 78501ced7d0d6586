/*
 * Registers five personal-center screens in the full route map. Each is keyed by a pattern that
 * accepts either a shop.example URL under one of four schemes or the activity's native URL from
 * RouteUtils.buildNativeUrl.
 */
package com.quanoto.annotation.provider.result;

import com.quanoto.annotation.model.Route;
import com.quanoto.annotation.provider.RouterProvider;
import com.quanoto.annotation.utils.RouteUtils;
import com.allania.star.personalcenter.modules.address.activity.NewAddressActivity;
import com.allania.star.personalcenter.modules.address.activity.PayAddressActivity;
import com.allania.star.personalcenter.modules.personal.ui.AboutYouwuActivity;
import com.allania.star.personalcenter.modules.personal.ui.AccountSecurityActivity;
import com.allania.star.personalcenter.modules.personal.ui.SettingsActivity;

import java.util.Map;

/**
 * Holds no state. The five puts are independent, so their order would matter only if two keys were
 * equal, in which case the later put would replace the earlier one.
 */
public class RouterGenerator_personalcenter implements RouterProvider {
    @Override
    public void loadRouter(Map<String, Route> routeFullData, Map<String, Route> routeFuzzyData) {
          //com.allania.star.personalcenter.modules.address.activity.PayAddressActivity
                        String key_0 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/address/list\\.html)|(" + RouteUtils.buildNativeUrl(PayAddressActivity.class) + ")";
        routeFullData.put(key_0, RouteUtils.buildRoute(key_0, null,PayAddressActivity.class));
          //com.allania.star.personalcenter.modules.address.activity.NewAddressActivity
                        String key_1 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/address/add\\.html)|(" + RouteUtils.buildNativeUrl(NewAddressActivity.class) + ")";
        routeFullData.put(key_1, RouteUtils.buildRoute(key_1, null,NewAddressActivity.class));
          //com.allania.star.personalcenter.modules.personal.ui.AccountSecurityActivity
                        String key_2 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/native/account/security)|(" + RouteUtils.buildNativeUrl(AccountSecurityActivity.class) + ")";
        // The security and about paths end without .html. The dots in the host are escaped, so a
        // host such as "shopXexample" cannot fit.
        routeFullData.put(key_2, RouteUtils.buildRoute(key_2, null,AccountSecurityActivity.class));
          //com.allania.star.personalcenter.modules.personal.ui.AboutYouwuActivity
                        String key_3 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/native/about/yiupin)|(" + RouteUtils.buildNativeUrl(AboutYouwuActivity.class) + ")";
        routeFullData.put(key_3, RouteUtils.buildRoute(key_3, null,AboutYouwuActivity.class));
          //com.allania.star.personalcenter.modules.personal.ui.SettingsActivity
                        String key_4 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/native/personal-center/setting\\.html)|(" + RouteUtils.buildNativeUrl(SettingsActivity.class) + ")";
        // The settings path has a hyphenated segment, personal-center, written literally because a
        // hyphen needs no escaping outside a character class.
        routeFullData.put(key_4, RouteUtils.buildRoute(key_4, null,SettingsActivity.class));
          }
}
