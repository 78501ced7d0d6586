package com.quanoto.modules.authentication.delegate;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequest;

import org.json.JSONObject;

/**
 * Passes the JSONObject through unparsed; the callback is called unchecked, so it must be
 * non-null.
 */
public class CertificatedNameManager$8 implements QuanotoRequest.OnResponseListener {
    public final BaseManager.UIDataCallBack val$uiDataCallBack;

    public CertificatedNameManager$8(CertificatedNameManager manager, BaseManager.UIDataCallBack uiDataCallBack) {
        this.val$uiDataCallBack = uiDataCallBack;
    }

    @Override
    public void onResponseFailure(int code, String msg) {
        this.val$uiDataCallBack.onFail(code, msg);
    }

    @Override
    public void onResponseSuccess(JSONObject responseObject) {
        this.val$uiDataCallBack.onSuccess(responseObject);
    }
}
