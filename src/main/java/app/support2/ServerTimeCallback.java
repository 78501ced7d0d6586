/*
 * Handles the server time response from ServerTimeSync. It stores the offset between server time
 * and local time and forwards a time to an optional listener.
 */
package app.support2;

import com.quanoto.modules.net.QuanotoRequestEngine;

import app.config.AppBuildConfig;
import app.ui.callback.Callbacks;
import app.util.PreferenceUtils;

/**
 * 服务器时间回调
 */
public final class ServerTimeCallback implements QuanotoRequestEngine.Callback2 {

    public Callbacks.Callback2<Long> listener;

    @Override
    public void onSuccess(Object data) {
        Long serverTime = (Long) data;
        // A null result comes from an empty or unparseable body. The listener then gets local
        // time, and the stored offset is left untouched.
        if (serverTime == null) { // 解析错误
            if (listener != null)
                listener.onSuccess(System.currentTimeMillis());
        } else {
            // Example: server 1,000,500 and local 1,000,000 give an offset of 500. A missing field
            // arrives as -1, which resets the offset to 0.
            long diff = 0;
            if (serverTime > 0)
                diff = serverTime - System.currentTimeMillis();
            AppBuildConfig.instance.timeOffset = diff;
            PreferenceUtils.putLong("diffTime", diff);
            if (listener != null)
                listener.onSuccess(serverTime);
        }
    }

    @Override
    public void onFailure(int StatusCode, String Msg, Object ErrorData) {
        if (listener != null)
            listener.onFail(StatusCode, Msg);
    }
}
