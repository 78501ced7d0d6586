/*
 * Forwards an auth result, or a failure code and message, to the caller's callback. Neither method
 * checks for null, so a callback must always be supplied.
 */
package user.account;

import com.quanoto.modules.net.QuanotoRequestEngine;
import com.allania.star.login.model.WechatAuthResponse;

import app.ui.callback.Callbacks;

public final class WechatAuthCallback implements QuanotoRequestEngine.RequestCallback {
    public final Callbacks.Callback2 callback;

    public WechatAuthCallback(Callbacks.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object) {
        WechatAuthResponse response = (WechatAuthResponse) object;
        this.callback.onSuccess(response);
    }

    @Override
    public final void onFailure(int code, String msg, Object result) {
        this.callback.onFail(code, msg);
    }
}
