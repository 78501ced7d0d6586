/*
 * Bridges the request engine to a BaseManager UI callback for login requests. A parsed
 * LoginResponse goes to onSuccess, and a failure's code and message go to onFail.
 */
package com.allania.star.login.net;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.allania.star.login.model.LoginResponse;

/**
 * Forwards the login response or the failure code and message to the UI callback; a null callback
 * ignores both.
 */
public class LoginCallback implements QuanotoRequestEngine.OnResponseListener<LoginResponse> {
    public final BaseManager.UIDataCallBack callBack;

    public LoginCallback(BaseManager.UIDataCallBack callBack) {
        this.callBack = callBack;
    }

    @Override // com.quanoto.modules.net.QuanotoRequestEngine.OnResponseListener
    public void onResponseFailure(int code, String msg, Object data) {
        // The null test is what keeps a request made without a UI callback from throwing here.
        BaseManager.UIDataCallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onFail(code, msg);
        }
    }

    @Override // com.quanoto.modules.net.QuanotoRequestEngine.OnResponseListener
    public void onResponseSuccess(LoginResponse loginResponse) {
        // The response is not checked, so a null LoginResponse reaches onSuccess as well.
        BaseManager.UIDataCallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onSuccess(loginResponse);
        }
    }
}
