/*
 * Builds a User from a user-info body: basic fields come from userBasicInfo, two JSON objects are
 * merged into the user's extra map, and floats, identity flags and shop authorization are then
 * layered on top. A missing userBasicInfo yields null.
 */
package com.allania.star.login.net;

import android.text.TextUtils;

import com.android.tools.r8.GeneratedOutlineSupport;
import app.util.AppHelper;
import com.quanoto.base.service.login.model.ShopAuthorizationInfo;
import com.quanoto.base.service.login.model.User;
import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.net.QuanotoSimpleParser;
import com.quanoto.modules.net.cookie.WebCookieManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoParser extends QuanotoSimpleParser {
    @Override
    public Object onSimpleParse(String body) throws Exception {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        // The raw body is cached before any parsing, so it is stored even when parsing later
        // returns null or throws.
        AppHelper.saveString("personal_center_cache", body);
        JSONObject json = new JSONObject(body);
        if (json.isNull("userBasicInfo")) {
            return null;
        }
        User user = JSON.parseObject(json.optString("userBasicInfo"), User.class);
        // Each of these two objects is copied into the same extra map, so the second can overwrite
        // keys shared with the first.
        WebCookieManager.copyJsonToMap(json.optJSONObject("commonRightBallInfo"), user.extra);
        WebCookieManager.copyJsonToMap(json.optJSONObject("aliInvitationHomeInfo"), user.extra);
        user.coldBootFloat = JSON.parseObject(json.optString("coldBootFloat"));
        user.monthLevelUpdateFloat = JSON.parseObject(json.optString("monthLevelUpdateFloat"));
        Map<String, Object> extra = user.extra;
        // The monitor map, tagged with the user's shop keeper type, replaces any monitor entry
        // already copied into extra.
        HashMap monitor = GeneratedOutlineSupport.outline63("UT_component", "HomeFloat", "UT_event", "HomeFloatClick");
        monitor.put("UT_spmC", "float");
        monitor.put("shopKeeperType", user.getShopKeeperType());
        extra.put("monitor", monitor);
        // When this object is absent the four identity flags keep whatever values the parsed User
        // already had; a missing key inside it reads as false.
        JSONObject identityConfig = json.optJSONObject("accountIdentityConfigInfo");
        if (identityConfig != null) {
            user.newShopkeeper = identityConfig.optBoolean("newShopkeeper");
            user.identityUnification = identityConfig.optBoolean("identityUnification");
            user.uploadWeChat = identityConfig.optBoolean("uploadWeChat");
            user.organizationAccount = identityConfig.optBoolean("organizationAccount");
        }
        // optString gives an empty string when the key is missing.
        user.shopUpgradeShowDialogType = json.optString("shopUpgradeShowDialogType");
        // shopAuthorizationInfo is replaced only when the object is present; a missing flag inside
        // it reads as false.
        JSONObject authorization = json.optJSONObject("shopAuthorizationInfo");
        if (authorization != null) {
            ShopAuthorizationInfo shopAuthorizationInfo = new ShopAuthorizationInfo();
            shopAuthorizationInfo.weChatEmpower = authorization.optBoolean("weChatEmpower");
            shopAuthorizationInfo.phoneEmpower = authorization.optBoolean("phoneEmpower");
            user.shopAuthorizationInfo = shopAuthorizationInfo;
        }
        return user;
    }
}
