/*
 * Forwards the outcome of the invite confirmation request to a UI data callback: a failure as code
 * and message, a success as the parsed ConfirmInviteResponse, which may be null when the body was
 * empty.
 */
package com.allania.star.login.net;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.allania.star.login.model.ConfirmInviteResponse;

public class ConfirmInviteCallback implements QuanotoRequestEngine.OnResponseListener<ConfirmInviteResponse> {
    /**
     * Optional; when it is null, both outcomes are ignored. The extra data object passed with a
     * failure is discarded.
     */
    public final BaseManager.UIDataCallBack callBack;

    public ConfirmInviteCallback(BaseManager.UIDataCallBack callBack) {
        this.callBack = callBack;
    }

    @Override // com.quanoto.modules.net.QuanotoRequestEngine.OnResponseListener
    public void onResponseFailure(int code, String msg, Object data) {
        BaseManager.UIDataCallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onFail(code, msg);
        }
    }

    @Override // com.quanoto.modules.net.QuanotoRequestEngine.OnResponseListener
    public void onResponseSuccess(ConfirmInviteResponse confirmInviteResponse) {
        BaseManager.UIDataCallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onSuccess(confirmInviteResponse);
        }
    }
}
