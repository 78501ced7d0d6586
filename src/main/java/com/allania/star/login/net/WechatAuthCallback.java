/*
 * Relays a WechatAuthResponse, or a failure's code and message, straight to a BaseManager UI
 * callback, with no checks in between.
 */
package com.allania.star.login.net;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.allania.star.login.model.WechatAuthResponse;

/**
 * Requires a non-null callback, since both outcomes call it directly; failure data is not
 * forwarded.
 */
public class WechatAuthCallback implements QuanotoRequestEngine.OnResponseListener<WechatAuthResponse> {
    public final BaseManager.UIDataCallBack callBack;

    public WechatAuthCallback(BaseManager.UIDataCallBack callBack) {
        this.callBack = callBack;
    }

    @Override // com.quanoto.modules.net.QuanotoRequestEngine.OnResponseListener
    public void onResponseFailure(int code, String msg, Object data) {
        this.callBack.onFail(code, msg);
    }

    @Override // com.quanoto.modules.net.QuanotoRequestEngine.OnResponseListener
    public void onResponseSuccess(WechatAuthResponse wechatAuthResponse) {
        // Whatever the engine passes is handed on as is, so a null WechatAuthResponse also reaches
        // onSuccess.
        this.callBack.onSuccess(wechatAuthResponse);
    }
}
