/*
 * Forwards the app-info request result to a UI callback, casting success data to
 * InitializationAppInfo and reporting failures by code and message only.
 */
package com.quanoto.modules.boot.init;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;

public class AppInfoResponseListener implements QuanotoRequestEngine.OnResponseListener {

    /**
     * This is never checked for null, so the callback must be supplied.
     */
    public final BaseManager.UIDataCallBack val$callBack;

    public AppInfoResponseListener(BaseManager.UIDataCallBack callBack) {
        this.val$callBack = callBack;
    }

    @Override
    public void onResponseFailure(int i, String str, Object data) {
        this.val$callBack.onFail(i, str);
    }

    @Override
    public void onResponseSuccess(Object data) {
        InitializationAppInfo appInfo = (InitializationAppInfo) data;
        this.val$callBack.onSuccess(appInfo);
    }
}
