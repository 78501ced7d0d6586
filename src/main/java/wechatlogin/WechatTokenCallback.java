/*
 * Handles the outcome of the WeChat token request. On success it stores the openId and access
 * token on the WechatLogin, reports the token to the listener, then starts the app login with
 * them. On failure at either step, the listener gets the code and message. The listener is read
 * afresh at each step and skipped when null.
 */
package wechatlogin;

import com.allania.star.login.model.LoginResponse;
import com.allania.star.login.model.WechatAuthResponse;
import com.allania.star.login.wechat.IWechatLoginListener;
import com.allania.star.login.wechat.WechatLogin;

import app.ui.callback.Callbacks;
import user.account.UserApi;

/**
 * Receives the WeChat access token, keeps it on the WechatLogin, tells the listener, and logs in
 * to the app with the openId and token. The login response goes to WechatLogin.handleLoginResponse.
 */
public final class WechatTokenCallback implements Callbacks.Callback2<WechatAuthResponse> {
    public final WechatLogin login;

    public WechatTokenCallback(WechatLogin login) {
        this.login = login;
    }

    @Override
    public void onSuccess(WechatAuthResponse response) {
        // Stored before the listener and the app login run, so both see the new token on the
        // WechatLogin.
        login.setOpenId(response.openid);
        login.setAccessToken(response.access_token);
        IWechatLoginListener listener = login.getWechatLoginListener();
        if (listener != null) {
            listener.onGetToken(response.openid, response.access_token);
        }
        UserApi.login(response.openid, response.access_token, "", "", new Callbacks.Callback2<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                // A successful app login goes to handleLoginResponse rather than straight to the
                // listener.
                login.handleLoginResponse(loginResponse);
            }

            @Override
            public void onFail(int code, String message) {
                IWechatLoginListener listener = login.getWechatLoginListener();
                if (listener != null) {
                    listener.onFail(code, message);
                }
            }
        });
    }

    @Override
    public void onFail(int code, String message) {
        IWechatLoginListener listener = login.getWechatLoginListener();
        if (listener != null) {
            listener.onFail(code, message);
        }
    }
}
