/*
 * Passes the result of the app login on to the listener of the WechatLogin it holds, success or
 * failure alike. The listener is read afresh at each call, and a result that arrives while no
 * listener is set is dropped.
 */
package wechatlogin;

import com.allania.star.login.model.LoginResponse;
import com.allania.star.login.wechat.IWechatLoginListener;
import com.allania.star.login.wechat.WechatLogin;

/**
 * Hands the finished app login (user info loaded) on to the listener of the WechatLogin.
 */
public final class LoginCallback implements login2.LoginCallback {
    public final WechatLogin login;

    public LoginCallback(WechatLogin login) {
        this.login = login;
    }

    @Override
    public void onSuccess(LoginResponse response) {
        IWechatLoginListener listener = login.getWechatLoginListener();
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    public void onFail(int code, String msg) {
        IWechatLoginListener listener = login.getWechatLoginListener();
        if (listener != null) {
            listener.onFail(code, msg);
        }
    }
}
