package com.allania.star.sdk.jsbridge.listener;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.webview.WebJsManagerV2;

/**
 * Implemented by IYiuPinWebView; notifyObserver hands it on to the matched observer.
 */
public interface JsCallback {

    /**
     * js回调
     *
     * @param context  context
     * @param callBack callBack
     * @param jsParams jsParams
     */
    void onCallback(Context context, int callBack, JSONObject jsParams);

    /**
     * 获取对应管理类
     * A callback that is not a web view has no manager.
     */
    default WebJsManagerV2 getWebJsManager() {
        return null;
    }
}
