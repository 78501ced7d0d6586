/*
 * Relays the outcome of a request parsed into an org.json JSONObject to a UI data callback,
 * passing a failure as code and message and a success as the object itself.
 */
package com.allania.star.login.net;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;

import org.json.JSONObject;

public class JsonObjectCallback implements QuanotoRequestEngine.OnResponseListener<JSONObject> {
    /**
     * Nullable; both handlers skip the call when it is null, and the data argument of a failure is
     * dropped.
     */
    public final BaseManager.UIDataCallBack callBack;

    public JsonObjectCallback(BaseManager.UIDataCallBack callBack) {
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
    public void onResponseSuccess(JSONObject json) {
        BaseManager.UIDataCallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onSuccess(json);
        }
    }
}
