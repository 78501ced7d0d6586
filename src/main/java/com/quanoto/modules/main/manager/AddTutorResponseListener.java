/*
 * Forwards request engine results to a UI callback: a success is cast to AddTutorModel and passed
 * on, a failure passes only code and message.
 */
package com.quanoto.modules.main.manager;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.main.dialog.model.AddTutorModel;
import com.quanoto.modules.net.QuanotoRequestEngine;

public class AddTutorResponseListener implements QuanotoRequestEngine.OnResponseListener {
    public final BaseManager.UIDataCallBack callBack;

    public AddTutorResponseListener(BaseManager.UIDataCallBack uIDataCallBack) {
        this.callBack = uIDataCallBack;
    }

    /**
     * A null result is passed on as null, since casting null succeeds; any other type throws
     * ClassCastException.
     */
    @Override
    public void onResponseSuccess(Object obj) {
        BaseManager.UIDataCallBack callBack = this.callBack;
        // With no callback, both success and failure are ignored.
        if (callBack != null) {
            callBack.onSuccess((AddTutorModel) obj);
        }
    }

    @Override
    public void onResponseFailure(int errCode, String errMsg, Object retObj) {
        BaseManager.UIDataCallBack callBack = this.callBack;
        if (callBack != null) {
            // retObj is not forwarded.
            callBack.onFail(errCode, errMsg);
        }
    }
}
