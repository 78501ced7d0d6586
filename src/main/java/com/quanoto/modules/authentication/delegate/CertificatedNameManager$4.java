package com.quanoto.modules.authentication.delegate;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;

import org.json.JSONObject;

public class CertificatedNameManager$4 implements QuanotoRequestEngine.OnResponseListener {
    public final BaseManager.UIDataCallBack2 val$callBack;

    public CertificatedNameManager$4(CertificatedNameManager manager, BaseManager.UIDataCallBack2 callBack) {
        this.val$callBack = callBack;
    }

    @Override
    public void onResponseFailure(int code, String msg, Object extra) {
        if (this.val$callBack != null) {
            try {
                // Parses extra as JSON; a null or non-JSON extra ends in onFail with null data
                // instead.
                this.val$callBack.onFail(code, msg, new JSONObject(extra.toString()));
            } catch (Exception e) {
                e.printStackTrace();
                this.val$callBack.onFail(code, msg, null);
            }
        }
    }

    @Override
    public void onResponseSuccess(Object responseObject) {
        // The cast assumes the parser produced a String, and it runs even when the callback is
        // null.
        String realName = (String) responseObject;
        if (this.val$callBack != null) {
            this.val$callBack.onSuccess(realName);
        }
    }
}
