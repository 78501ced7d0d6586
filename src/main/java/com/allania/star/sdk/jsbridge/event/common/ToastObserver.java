/*
 * Handles "toast" by showing the "message" text as a short toast.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;
import android.widget.Toast;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import app.util.StringUtils;
import app.util.ToastUtils;

public class ToastObserver implements JsObserver {
    public ToastObserver() {}

    @Override
    public String getJsMethod() {
        return "toast";
    }

    @Override
    public void onEvent(final Context context, final int stepBack, final JSONObject properties, final JsCallback callback) throws JSONException, NumberFormatException {
        String message = properties.getString("message");
        // Missing or blank messages are ignored. The callback is not invoked on either path, so
        // the page gets no reply.
        if (StringUtils.isNotBlank(message)) {
            ToastUtils.showToast(message, Toast.LENGTH_SHORT);
        }
    }

}
