package com.allania.star.login.net;

import com.quanoto.base.net.QuanotoResponse;
import com.quanoto.modules.net.QuanotoParser;
import com.allania.star.login.model.WechatAuthResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses an OAuth-style token response into a WechatAuthResponse wrapped in a QuanotoResponse,
 * marking success with code 0 and turning any JSON problem into code -1 with a fixed message.
 */
public class WechatAuthParser extends QuanotoParser<WechatAuthResponse> {
    @Override // com.quanoto.modules.net.QuanotoParser
    public QuanotoResponse<WechatAuthResponse> onParse(String body) throws Exception {
        QuanotoResponse<WechatAuthResponse> quanotoResponse = new QuanotoResponse<>();
        // getString and getLong throw JSONException for a missing key or wrong type, so one absent
        // field fails the whole parse.
        try {
            WechatAuthResponse wechatAuthResponse = new WechatAuthResponse();
            JSONObject json = new JSONObject(body);
            wechatAuthResponse.access_token = json.getString("access_token");
            wechatAuthResponse.openid = json.getString("openid");
            wechatAuthResponse.expires_in = json.getLong("expires_in");
            quanotoResponse.mCode = 0;
            quanotoResponse.mResult = wechatAuthResponse;
        } catch (JSONException e) {
            e.printStackTrace();
            quanotoResponse.mCode = -1;
            quanotoResponse.mMsg = "微信授权失败";
        }
        return quanotoResponse;
    }
}
