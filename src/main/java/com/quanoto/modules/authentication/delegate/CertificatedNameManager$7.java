package com.quanoto.modules.authentication.delegate;

import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.authentication.model.NameAuthList;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequest;

import org.json.JSONObject;

/**
 * The callback is called without a null check, so it must be non-null.
 */
public class CertificatedNameManager$7 implements QuanotoRequest.OnResponseListener {
    public final BaseManager.UIDataCallBack val$uiDataCallBack;

    public CertificatedNameManager$7(CertificatedNameManager manager, BaseManager.UIDataCallBack uiDataCallBack) {
        this.val$uiDataCallBack = uiDataCallBack;
    }

    @Override
    public void onResponseFailure(int code, String msg) {
        this.val$uiDataCallBack.onFail(code, msg);
    }

    @Override
    public void onResponseSuccess(JSONObject responseObject) {
        // The JSONObject is turned back into text before being mapped onto NameAuthList.
        NameAuthList nameAuthList = (NameAuthList) JSON.parseObject(responseObject.toString(), NameAuthList.class);
        this.val$uiDataCallBack.onSuccess(nameAuthList);
    }
}
