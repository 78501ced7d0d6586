/*
 * Passes a JSON result or a failure to a UI callback and, for guide types "1" and "2", asks the
 * account service to verify the token after a success.
 */
package com.quanoto.modules.main.manager;

import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;

import org.json.JSONObject;

/**
 * This is paired with JsonObjectParser, so a success may deliver null JSON.
 */
public class UpdateTriggeredListener implements QuanotoRequestEngine.OnResponseListener {
    public final BaseManager.UIDataCallBack callBack;
    /**
     * May be null; then the token check below is skipped.
     */
    public final String guideType;

    public UpdateTriggeredListener(BaseManager.UIDataCallBack uIDataCallBack, String str) {
        this.callBack = uIDataCallBack;
        this.guideType = str;
    }

    @Override
    public void onResponseSuccess(Object data) {
        // Casting a null result succeeds, so onSuccess can receive null.
        JSONObject json = (JSONObject) data;
        if (this.callBack != null) {
            this.callBack.onSuccess(json);
        }
        // 引导类型为1或2时重新校验登录态
        if ("1".equals(this.guideType) || "2".equals(this.guideType)) {
            // Runs after the callback and even when callBack is null; failures never reach it.
            ServiceManager.getService(KulaAccountService.class).verifyToken(null);
        }
    }

    @Override
    public void onResponseFailure(int code, String msg, Object extra) {
        if (this.callBack != null) {
            this.callBack.onFail(code, msg);
        }
    }
}
