/*
 * Relays the outcome of a String request to a UI data callback: a failure as code and message, a
 * success as the string result.
 */
package com.allania.star.login.net;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;

public class StringCallback implements QuanotoRequestEngine.OnResponseListener<String> {
    /**
     * Nullable; when it is absent both outcomes are ignored, and the data argument of a failure is
     * never forwarded.
     */
    public final BaseManager.UIDataCallBack callBack;

    public StringCallback(BaseManager.UIDataCallBack callBack) {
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
    public void onResponseSuccess(String result) {
        BaseManager.UIDataCallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onSuccess(result);
        }
    }
}
