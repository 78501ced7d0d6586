package com.quanoto.modules.authentication.delegate;

import com.quanoto.modules.authentication.model.NameAuthList;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;

/**
 * Hands the parsed NameAuthList to the callback; with a null callback both success and failure are
 * dropped.
 */
public class CertificatedNameManager$6 implements QuanotoRequestEngine.OnResponseListener {
    public final BaseManager.UIDataCallBack val$uiDataCallBack;

    public CertificatedNameManager$6(CertificatedNameManager manager, BaseManager.UIDataCallBack uiDataCallBack) {
        this.val$uiDataCallBack = uiDataCallBack;
    }

    @Override
    public void onResponseFailure(int code, String msg, Object extra) {
        if (this.val$uiDataCallBack != null) {
            this.val$uiDataCallBack.onFail(code, msg);
        }
    }

    @Override
    public void onResponseSuccess(Object responseObject) {
        // The cast fails unless the parser returned a NameAuthList.
        NameAuthList nameAuthList = (NameAuthList) responseObject;
        if (this.val$uiDataCallBack != null) {
            this.val$uiDataCallBack.onSuccess(nameAuthList);
        }
    }
}
