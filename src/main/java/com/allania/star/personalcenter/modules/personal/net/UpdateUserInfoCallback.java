package com.allania.star.personalcenter.modules.personal.net;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;

/**
 * Same forwarding as PersonalCenterCallback, for a request whose success carries no body, so callers get a
 * Void.
 */
public class UpdateUserInfoCallback implements QuanotoRequestEngine.OnResponseListener {
    /**
     * callBack
     */
    public final BaseManager.UIDataCallBack callBack;

    public UpdateUserInfoCallback(BaseManager.UIDataCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 失败回调
     *
     * @param errorCode  错误码
     * @param msg        msg
     * @param attachment attach
     */
    @Override
    public final void onResponseFailure(final int errorCode, final String msg, final Object attachment) {
        if (callBack != null) {
            callBack.onFail(errorCode, msg);
        }
    }

    /**
     * 成功回调
     *
     * @param obj 成功对象
     */
    @Override
    public final void onResponseSuccess(final Object obj) {
        // Only a null result passes a cast to Void, so callers receive null.
        Void response = (Void) obj;
        if (callBack != null) {
            callBack.onSuccess(response);
        }
    }
}
