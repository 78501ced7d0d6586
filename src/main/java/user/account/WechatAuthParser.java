/*
 * Builds the response wrapper itself instead of relying on a body parser. When access_token,
 * openid and expires_in are all present and of the right type, the result is code 0 with a filled
 * WechatAuthResponse. Any JSON error instead gives code -1, a fixed failure message and no result.
 */
package user.account;

import com.quanoto.base.net.QuanotoResponse;
import com.quanoto.modules.net.ResponseParser;
import com.allania.star.login.model.WechatAuthResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class WechatAuthParser extends ResponseParser<WechatAuthResponse> {
    @Override
    public final QuanotoResponse<WechatAuthResponse> parse(String body) throws Exception {
        QuanotoResponse<WechatAuthResponse> response = new QuanotoResponse<>();
        try {
            // getString and getLong throw for a missing or mistyped key, so one bad field fails
            // the whole response instead of leaving a gap.
            JSONObject jsonObject = new JSONObject(body);
            WechatAuthResponse wechatAuthResponse = new WechatAuthResponse();
            wechatAuthResponse.access_token = jsonObject.getString("access_token");
            wechatAuthResponse.openid = jsonObject.getString("openid");
            wechatAuthResponse.expires_in = jsonObject.getLong("expires_in");

            response.mCode = 0;
            response.mResult = wechatAuthResponse;
            return response;
        } catch (JSONException e) {
            e.printStackTrace();
            response.mCode = -1;
            response.mMsg = "微信授权失败";
        }
        return response;
    }
}
