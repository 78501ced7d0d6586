/*
 * Exposes two methods to JavaScript running in a WebView. A page can read the app's JSON data
 * stamped with the current user id, and can pass event strings on to the tracker.
 */
package com.netease.mobidroid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.netease.mobidroid.log.DALog;

import org.json.JSONObject;

public class AppWebViewInterface {

    private static final String TAG = "DA.AppWebViewInterface";

    private Context context;

    private JSONObject jsonData;

    AppWebViewInterface(Context context, JSONObject jsonData) {
        super();
        this.context = context;
        this.jsonData = jsonData;
    }

    /**
     * 返回带 userId 的 JSON 数据给 webView
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public String hubbledata_call_app() {
        // Stays null if anything in the try block throws; the exception message is only logged as
        // a warning.
        String json = null;
        try {
            if (jsonData == null) {
                jsonData = new JSONObject();
            }
            DATracker dt = DATracker.getInstance();
            String deviceId = DeviceIdHelper.getDeviceId(context);
            // The device id is the fallback when no tracker instance exists or the tracker's user
            // id is empty.
            String userId = deviceId;
            if (dt != null) {
                userId = dt.getUserId();
            }

            if (TextUtils.isEmpty(userId)) {
                userId = deviceId;
            }
            // Overwrites any existing "userId" in jsonData. That object is kept and reused across
            // calls, so earlier keys persist.
            jsonData.put("userId", userId);
            json = jsonData.toString();
        } catch (Exception e) {
            DALog.warn(TAG, e.getMessage());
        }
        return json;
    }

    /**
     * 接收H5页面跳转的js代码,获取带的参数
     *
     * @param data 上报js扩展数据
     * @return 是否处理数据成功
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public boolean hubbledata_track(String data) {
        // 解析处理JS通道传递过来的事件
        DALog.debug(TAG, "receive js data->" + data);
        // The string goes to the tracker unchanged. True is returned whatever trackH5Event does
        // with it.
        DATracker.getInstance().trackH5Event(data);
        return true;
    }
}
