/*
 * Registers the app module's routes into the full route map and leaves the fuzzy map untouched.
 * Native screens get a key that is a regular-expression alternation: either a web-style URL on
 * shop.example under the https, http, yiupin or native scheme, or the class's own native URL from
 * RouteUtils.buildNativeUrl. The same string is also passed to RouteUtils.buildRoute as the
 * route's URL. Weex pages instead get a web-style pattern plus an extras map whose bundleId names
 * an entry in WeexGenerator's bundle table.
 */
package com.quanoto.annotation.provider.result;

import com.quanoto.annotation.model.Route;
import com.quanoto.annotation.provider.RouterProvider;
import com.quanoto.annotation.utils.RouteUtils;
import com.quanoto.modules.authentication.activity.CertificatedNameActivity;
import com.quanoto.modules.authentication.activity.WithdrawalAuthActivity;
import com.quanoto.modules.brick.image.imagepicker.MediaPickerActivity;
import com.quanoto.modules.debugpanel.DebugPanelActivity;
import com.quanoto.modules.weex.WeexActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state, so calling loadRouter again only overwrites each key with a freshly built route.
 */
public class RouterGenerator_app implements RouterProvider {
    /**
     * Map.put replaces any value already stored under an equal key, so if another provider
     * registers the same pattern, whichever is loaded later keeps the entry.
     */
    @Override
    public void loadRouter(Map<String, Route> routeFullData, Map<String, Route> routeFuzzyData) {
          //com.quanoto.modules.brick.image.imagepicker.MediaPickerActivity
                        String key_0 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/native/select-image\\.html)|(" + RouteUtils.buildNativeUrl(MediaPickerActivity.class) + ")";
        routeFullData.put(key_0, RouteUtils.buildRoute(key_0, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},MediaPickerActivity.class));
          //com.quanoto.modules.authentication.activity.CertificatedNameActivity
                        String key_1 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/native/personal-auth-list\\.html)|(" + RouteUtils.buildNativeUrl(CertificatedNameActivity.class) + ")";
        routeFullData.put(key_1, RouteUtils.buildRoute(key_1, null,CertificatedNameActivity.class));
          //com.quanoto.modules.weex.WeexActivity
                        String key_2 = "(^weex://(\\w+\\.)?shop\\.example(/\\S+$)?$)|(" + RouteUtils.buildNativeUrl(WeexActivity.class) + ")";
        routeFullData.put(key_2, RouteUtils.buildRoute(key_2, null,WeexActivity.class));
          //com.quanoto.modules.debugpanel.DebugPanelActivity
                        String key_3 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/native/debug_panel\\.html)|(" + RouteUtils.buildNativeUrl(DebugPanelActivity.class) + ")";
        routeFullData.put(key_3, RouteUtils.buildRoute(key_3, null,DebugPanelActivity.class));
          //com.quanoto.modules.authentication.activity.WithdrawalAuthActivity
                        String key_4 = "((https|http|yiupin|native)://(\\w+\\.)?shop\\.example/native/shopkeeper/realNameVerify)|(" + RouteUtils.buildNativeUrl(WithdrawalAuthActivity.class) + ")";
        routeFullData.put(key_4, RouteUtils.buildRoute(key_4, null,WithdrawalAuthActivity.class));
          // weex
         routeFullData.put("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/index\\.html", RouteUtils.buildWeexRoute("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/index\\.html", new HashMap<String, String>() {{
                // Weex routes have no buildNativeUrl alternative. The pattern is written twice, as
                // map key and as route URL, so both copies must change together. bundleId
                // "QuesAndAns" is also a WeexGenerator key, and its path there repeats this
                // bundleUrl's tail after dist/weex/modules/.
                put("bundleId", "QuesAndAns");
                put("bundleUrl", "http://localhost:8082/dist/weex/modules/seeding/question/faqs/QuesAndAns.js");
            }}));
                      // weex
         routeFullData.put("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/idea/edit\\.html", RouteUtils.buildWeexRoute("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/idea/edit\\.html", new HashMap<String, String>() {{
                put("bundleId", "WriteIdea");
                put("bundleUrl", "http://localhost:8082/dist/weex/modules/seeding/idea/write/WriteIdea.js");
            }}));
                      // weex
         routeFullData.put("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/topic/\\w+\\.html", RouteUtils.buildWeexRoute("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/topic/\\w+\\.html", new HashMap<String, String>() {{
                // \w+ covers one segment of letters, digits or underscores, so "/topic/123.html"
                // fits and "/topic/a-b.html" does not; the discussion and comment patterns use the
                // same rule.
                put("bundleId", "QuestionDetail");
                put("bundleUrl", "http://localhost:8082/dist/weex/modules/seeding/question/detail/QuestionDetail.js");
            }}));
                      // weex
         routeFullData.put("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/discussion/\\w+\\.html", RouteUtils.buildWeexRoute("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/discussion/\\w+\\.html", new HashMap<String, String>() {{
                put("bundleId", "RecommendDetail");
                put("bundleUrl", "http://localhost:8082/dist/weex/modules/seeding/recommend/detail/RecommendDetail.js");
            }}));
                      // weex
         routeFullData.put("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/comment/\\w+\\.html", RouteUtils.buildWeexRoute("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/comment/\\w+\\.html", new HashMap<String, String>() {{
                put("bundleId", "CommentDetail");
                put("bundleUrl", "http://localhost:8082/dist/weex/modules/seeding/comment/detail/CommentDetail.js");
            }}));
                      // weex
         routeFullData.put("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/app/myQuestion/questionDetail\\.html", RouteUtils.buildWeexRoute("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/app/myQuestion/questionDetail\\.html", new HashMap<String, String>() {{
                // The snake_case id "answer_detail" appears verbatim as a WeexGenerator key,
                // unlike the CamelCase ids around it.
                put("bundleId", "answer_detail");
                put("bundleUrl", "http://localhost:8082/dist/weex/modules/answer/answer_detail.js");
            }}));
                      // weex
         routeFullData.put("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/pusherror\\.html", RouteUtils.buildWeexRoute("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/pusherror\\.html", new HashMap<String, String>() {{
                put("bundleId", "MsgCenter");
                put("bundleUrl", "http://localhost:8082/dist/weex/modules/seeding/message/msgcenter/MsgCenter.js");
            }}));
                      // weex
         routeFullData.put("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/message/notification", RouteUtils.buildWeexRoute("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/message/notification", new HashMap<String, String>() {{
                put("bundleId", "SeedingNotificationMsg");
                put("bundleUrl", "http://localhost:8082/dist/weex/modules/seeding/message/notification/SeedingNotificationMsg.js");
            }}));
                      // weex
         routeFullData.put("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/message/liked", RouteUtils.buildWeexRoute("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/message/liked", new HashMap<String, String>() {{
                put("bundleId", "PraiseMeMsg");
                put("bundleUrl", "http://localhost:8082/dist/weex/modules/seeding/message/praiseme/PraiseMeMsg.js");
            }}));
                      // weex
         routeFullData.put("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/message/comment", RouteUtils.buildWeexRoute("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example/message/comment", new HashMap<String, String>() {{
                put("bundleId", "SeedingCommentMsg");
                put("bundleUrl", "http://localhost:8082/dist/weex/modules/seeding/message/comment/SeedingCommentMsg.js");
            }}));
                      // weex
         routeFullData.put("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example(/user/\\w+\\.html|/zone/my\\.html|/zone/\\w+\\.html)", RouteUtils.buildWeexRoute("(https|http|yiupin|native)://(\\w+\\.)?shop\\.example(/user/\\w+\\.html|/zone/my\\.html|/zone/\\w+\\.html)", new HashMap<String, String>() {{
                put("bundleId", "PersonalCenter");
                put("bundleUrl", "http://localhost:8082/dist/weex/modules/seeding/personal/main/PersonalCenter.js");
            }}));
          }
}
