/*
 * Adapts the JS bridge's result callback to a Weex JSCallback: each result's JSON payload is
 * forwarded to the wrapped Weex callback, and the context and status are ignored.
 */
package com.quanoto.modules.weex.module;

import android.content.Context;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

public final class JsResultCallback implements JsCallback {
    public final JSCallback jsCallback;

    public JsResultCallback(JSCallback callback) {
        jsCallback = callback;
    }

    @Override
    public final void onCallback(Context context, int status, JSONObject json) {
        JSCallback callback = jsCallback;
        // A null wrapped callback drops the result instead of failing.
        if (callback != null) {
            callback.invoke(json);
        }
    }

}
