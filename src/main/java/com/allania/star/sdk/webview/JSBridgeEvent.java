package com.allania.star.sdk.webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import app.json2.JsonParser;
import plugin.ApiPlugin;
import plugin.CallbackContext;
import com.allania.star.sdk.jsbridge.listener.JsCallback;

public class JSBridgeEvent extends ApiPlugin {

    private static final String TAG = "JSBridgeEvent";
    private final HybridWebView quanotoWebview;
    private final JsEventManager manager;

    public JSBridgeEvent(HybridWebView quanotoWebview, JsEventManager jsEventManager) {
        this.quanotoWebview = quanotoWebview;
        this.manager = jsEventManager;
    }

    public final class ResultCallback implements JsCallback {

        public CallbackContext callback;

        public ResultCallback(CallbackContext callback) {
            this.callback = callback;
        }

        @Override
        public final void onCallback(Context context, int type, JSONObject data) {
            if (data != null) {
                String temp = data.toJSONString();
                callback.success(temp);
            } else {
                callback.error();
            }

        }
    }

    private void notifyObserver(HybridWebView webView, JsEventManager manager, int type, String data, String javaMethod, CallbackContext callback) {
        Context context = webView.getContext();
        if (context instanceof MutableContextWrapper) {
            context = ((MutableContextWrapper) context).getBaseContext();
        }
        if (!TextUtils.isEmpty(data)) {
            manager.dispatchEvent(context, javaMethod, type, JsonParser.parseJsonObject(data), new ResultCallback(callback));
        } else {
            manager.dispatchEvent(context, javaMethod, type, new JSONObject(), new ResultCallback(callback));
        }
    }

    @Override
    public boolean execute(String javaMethod, String data, CallbackContext callback) {
        notifyObserver(quanotoWebview, manager, -1, data, javaMethod, callback);
        return true;
    }


}
