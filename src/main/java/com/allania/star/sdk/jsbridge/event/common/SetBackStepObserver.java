/*
 * Handles "setBackStep" by passing the page's "step" integer to the web view's setBackStep. No
 * reply is sent.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;
import com.allania.star.sdk.webview.HybridWebView;

import app.share.ErrorLogger;

class SetBackStepObserver implements JsObserver {
    private HybridWebView mQuanotoWebview;

    public SetBackStepObserver(HybridWebView quanotoWebview) {
        mQuanotoWebview = quanotoWebview;
    }

    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        try {
            // Any exception, whether from reading "step" (for example a value that cannot be read
            // as an integer) or from setBackStep, is logged, and the step falls back to 1.
            mQuanotoWebview.setBackStep(param.getInteger("step"));
        } catch (Exception e) {
            ErrorLogger.logException(e);
            mQuanotoWebview.setBackStep(1);
        }
    }

    @Override
    public String getJsMethod() {
        return "setBackStep";
    }
}
