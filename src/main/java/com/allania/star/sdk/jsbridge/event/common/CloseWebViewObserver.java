/*
 * Handles "closeWebviewWindow" by asking the web view's client to close the page through
 * closeWeb(false). No reply is sent to the page.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;
import com.allania.star.sdk.webview.HybridWebView;

class CloseWebViewObserver implements JsObserver {
    private HybridWebView mQuanotoWebview;

    public CloseWebViewObserver(HybridWebView quanotoWebview) {
        mQuanotoWebview = quanotoWebview;
    }

    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        // When either the web view or its client is null, the call does nothing.
        if (mQuanotoWebview != null && mQuanotoWebview.getIWebViewClient() != null) {
            mQuanotoWebview.getIWebViewClient().closeWeb(false);
        }
    }

    @Override
    public String getJsMethod() {
        return "closeWebviewWindow";
    }
}
