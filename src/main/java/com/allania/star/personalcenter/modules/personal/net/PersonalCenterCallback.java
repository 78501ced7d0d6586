/*
 * Adapts the network engine's response listener to a UI data callback for the personal center
 * request. Failures pass on the error code and message, and successes cast the parsed object to
 * ApiResponsePersonalCenter and pass it on. A null callBack makes both events do nothing.
 */
package com.allania.star.personalcenter.modules.personal.net;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.allania.star.personalcenter.modules.personal.net.model.ApiResponsePersonalCenter;

public class PersonalCenterCallback implements QuanotoRequestEngine.OnResponseListener {
    /**
     * call
     */
    public final BaseManager.UIDataCallBack callBack;

    public PersonalCenterCallback(BaseManager.UIDataCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 失败回调
     *
     * @param errorCode  错误码
     * @param msg        msg
     * @param attachment attachment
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
     * @param obj 对象
     */
    @Override
    public final void onResponseSuccess(final Object obj) {
        // The cast runs before the null check, so a payload of another type throws
        // ClassCastException even with no callback set; a null payload passes through.
        ApiResponsePersonalCenter response = (ApiResponsePersonalCenter) obj;
        if (callBack != null) {
            callBack.onSuccess(response);
        }
    }
}
