/*
 * Turns the user info response body into a User, caching the raw body in preferences first and
 * then filling the User from several sections of the JSON. The basic fields come from
 * userBasicInfo. Two optional sections are merged into user.extra together with fixed tracking
 * parameters. Further optional sections set flags and authorization info. The result is null when
 * the body is empty or has no userBasicInfo.
 */
package user.account;

import android.text.TextUtils;

import com.quanoto.base.service.login.model.ShopAuthorizationInfo;
import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.net.SimpleResponseParser;

import app.json2.JsonParser;
import app.util.PreferenceUtils;

import java.util.HashMap;

import org.json.JSONObject;

public final class UserInfoParser extends SimpleResponseParser {
    @Override
    public final Object parseBody(String body) throws Exception {
        if (!TextUtils.isEmpty(body)) {
            // The body is cached before any parsing, so a body that then fails to parse or lacks
            // userBasicInfo still replaces the cached copy.
            PreferenceUtils.putStringWithContext("personal_center_cache", body);
            JSONObject json = new JSONObject(body);
            if (!json.isNull("userBasicInfo")) {
                // optString turns the nested userBasicInfo object back into text for JsonParser;
                // the isNull check above guarantees the section is there.
                User user = JsonParser.parseObject(json.optString("userBasicInfo"), User.class);
                JSONObject commonRightBallInfo = json.optJSONObject("commonRightBallInfo");
                // Both sections are merged into the same map, so a key in aliInvitationHomeInfo
                // overwrites the same key from commonRightBallInfo, and a missing section adds
                // nothing.
                UserApi.copyJsonToMap(commonRightBallInfo, user.extra);

                JSONObject aliInvitationHomeInfo = json.optJSONObject("aliInvitationHomeInfo");
                UserApi.copyJsonToMap(aliInvitationHomeInfo, user.extra);

                user.coldBootFloat = JsonParser.parseJsonObject(json.optString("coldBootFloat"));
                user.monthLevelUpdateFloat = JsonParser.parseJsonObject(json.optString("monthLevelUpdateFloat"));

                // Tracking parameters for the home float
                HashMap leaderPopMonitor = new HashMap<>();
                leaderPopMonitor.put("UT_component", "HomeFloat");
                leaderPopMonitor.put("UT_event", "HomeFloatClick");
                leaderPopMonitor.put("UT_spmC", "float");
                leaderPopMonitor.put("shopKeeperType", user.getShopKeeperType());
                user.extra.put("monitor", leaderPopMonitor);

                JSONObject accountIdentityConfigInfo = json.optJSONObject("accountIdentityConfigInfo");
                // Without accountIdentityConfigInfo the four flags keep whatever the parsed User
                // already holds. When the section is present, each missing key reads as false.
                if (accountIdentityConfigInfo != null) {
                    user.newShopkeeper = accountIdentityConfigInfo.optBoolean("newShopkeeper");
                    user.identityUnification = accountIdentityConfigInfo.optBoolean("identityUnification");
                    user.uploadWeChat = accountIdentityConfigInfo.optBoolean("uploadWeChat");
                    user.organizationAccount = accountIdentityConfigInfo.optBoolean("organizationAccount");
                }
                user.shopUpgradeShowDialogType = json.optString("shopUpgradeShowDialogType");

                // shopAuthorizationInfo is only replaced when the section exists, and inside it a
                // missing key reads as false.
                JSONObject authorizationJsonObject = json.optJSONObject("shopAuthorizationInfo");
                if (authorizationJsonObject != null) {
                    ShopAuthorizationInfo shopAuthorizationInfo = new ShopAuthorizationInfo();
                    shopAuthorizationInfo.weChatEmpower = authorizationJsonObject.optBoolean("weChatEmpower");
                    shopAuthorizationInfo.phoneEmpower = authorizationJsonObject.optBoolean("phoneEmpower");
                    user.shopAuthorizationInfo = shopAuthorizationInfo;
                }
                return user;
            }
        }
        return null;
    }
}
