/*
 * Handles "nativeReadyCallback" by calling onJsReady on the web view's client. No reply is sent to
 * the page.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;
import com.allania.star.sdk.webview.HybridWebView;

class JsReadyCallbackObserver implements JsObserver {
    private HybridWebView mQuanotoWebview;

    public JsReadyCallbackObserver(HybridWebView quanotoWebview) {
        mQuanotoWebview = quanotoWebview;
    }

    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        // Only the client is null-checked, so the constructor must receive a non-null web view.
        if (mQuanotoWebview.getIWebViewClient() != null) {
            mQuanotoWebview.getIWebViewClient().onJsReady();
        }
    }

    @Override
    public String getJsMethod() {
        return "nativeReadyCallback";
    }
}
