/*
 * Receives the page's answer to a method-existence check and forwards "hasMethod", the call id and
 * the method "type" to the HybridWebView that made the call. No reply goes back through the
 * callback.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;
import android.text.TextUtils;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;
import com.allania.star.sdk.webview.HybridWebView;

class CheckJsMethodObserver implements JsObserver {

    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        String type = param.getString("type");
        // A missing "hasMethod" reads as false, so it is reported as the method being absent.
        boolean exist = param.getBooleanValue("hasMethod");

        // Listeners that are not a HybridWebView, or calls with an empty type, are dropped without
        // any reply.
        if (listener instanceof HybridWebView) {
            if (!TextUtils.isEmpty(type)) {
                HybridWebView quanotoWebView = (HybridWebView) listener;
                quanotoWebView.onCheckMethodResult(exist, callback, type);
            }
        }
    }

    public CheckJsMethodObserver() {}

    @Override
    public String getJsMethod() {
        return "checkJsMethod";
    }
}
