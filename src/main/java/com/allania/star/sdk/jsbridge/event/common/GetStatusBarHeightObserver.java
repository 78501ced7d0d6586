/*
 * Handles "getStatusBarHeight" by replying with {"height": h}, where h is the status bar height
 * StatusBarUtils reports for the calling context.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import app.util.StatusBarUtils;

public class GetStatusBarHeightObserver implements JsObserver {
    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        // The height is read again on each call rather than cached.
        int height = StatusBarUtils.getStatusBarHeight(context);
        JSONObject result = new JSONObject();
        result.put("height", height);
        listener.onCallback(context, callback, result);
    }

    public GetStatusBarHeightObserver() {}

    @Override
    public String getJsMethod() {
        return "getStatusBarHeight";
    }
}
