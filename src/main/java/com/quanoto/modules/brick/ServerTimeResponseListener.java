/*
 * Records the gap between server and device clocks in the shared config and in app storage, then
 * tells an optional UI callback. A null parse result stores nothing and reports device time
 * instead; failures pass code and message straight through.
 */
package com.quanoto.modules.brick;

import app.util.AppHelper;
import com.quanoto.base.app.Config;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;

public class ServerTimeResponseListener implements QuanotoRequestEngine.OnResponseListener {
    public final BaseManager.UIDataCallBack val$callback;

    public ServerTimeResponseListener(BaseManager.UIDataCallBack dataCallBack) {
        this.val$callback = dataCallBack;
    }

    @Override
    public void onResponseSuccess(Object responseData) {
        long currentTime;
        long newDiffTime = 0;
        Long serverTime = (Long) responseData;
        if (serverTime == null) {
            if (this.val$callback != null) {
                this.val$callback.onSuccess(Long.valueOf(System.currentTimeMillis()));
            }
        } else {
            currentTime = System.currentTimeMillis();
            // A non-positive value, such as the parser's -1 default, stores an offset of zero;
            // server 1000 against device 400 stores 600.
            if (serverTime.longValue() > 0) {
                newDiffTime = serverTime.longValue() - currentTime;
            }
            Config.sConfig.diffTime = newDiffTime;
            AppHelper.saveLong("diffTime", newDiffTime);
            if (this.val$callback != null) {
                this.val$callback.onSuccess(serverTime);
            }
        }
    }

    @Override
    public void onResponseFailure(int code, String msg, Object exception) {
        if (this.val$callback != null) {
            this.val$callback.onFail(code, msg);
        }
    }
}
