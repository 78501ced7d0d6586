package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;

import bridge.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;
import com.allania.star.sdk.webview.QuanotoWebView;

import app.share.ErrorLogger;

/**
 * Handles "setBackStep". No reply is sent.
 */
class SetBackStepObserver implements JsObserver {
    private QuanotoWebView mQuanotoWebview;

    public SetBackStepObserver(QuanotoWebView quanotoWebview) {
        mQuanotoWebview = quanotoWebview;
    }

    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        // Any exception while reading or applying "step" is logged, and the back step falls back
        // to 1.
        try {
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
