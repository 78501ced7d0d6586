/*
 * Adapts the request engine's listener interface to a BaseManager UI callback. The engine reports
 * either a parsed BindInviteResponse or a failure, and each is handed on unchanged, except that
 * the failure's data argument is dropped.
 */
package com.allania.star.login.net;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.allania.star.login.model.BindInviteResponse;

/**
 * Forwards the invite-code check result or the failure code and message to the UI callback, when
 * one is set.
 */
public class BindInviteCallback implements QuanotoRequestEngine.OnResponseListener<BindInviteResponse> {
    /**
     * Fixed at construction and may be null; both handlers then do nothing.
     */
    public final BaseManager.UIDataCallBack callBack;

    public BindInviteCallback(BaseManager.UIDataCallBack callBack) {
        this.callBack = callBack;
    }

    @Override // com.quanoto.modules.net.QuanotoRequestEngine.OnResponseListener
    public void onResponseFailure(int code, String msg, Object data) {
        // Read once into a local, so the null test and the call use one reference.
        BaseManager.UIDataCallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onFail(code, msg);
        }
    }

    @Override // com.quanoto.modules.net.QuanotoRequestEngine.OnResponseListener
    public void onResponseSuccess(BindInviteResponse bindInviteResponse) {
        BaseManager.UIDataCallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onSuccess(bindInviteResponse);
        }
    }
}
