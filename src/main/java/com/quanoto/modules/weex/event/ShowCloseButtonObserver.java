/*
 * Answers shouldShowCloseButton with {result: boolean}, which is true only when the calling
 * WeexActivity's Weex stack holds more than one page.
 */
package com.quanoto.modules.weex.event;

import android.content.Context;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.weex.WeexActivity;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import app.check.CommonUtils;
import app.share.ErrorLogger;

import java.util.List;

public class ShowCloseButtonObserver implements JsObserver {
    @Override
    public String getJsMethod() {
        return "shouldShowCloseButton";
    }

    @Override
    public void onEvent(Context context, int callbackId, JSONObject args, JsCallback callback) throws JSONException, NumberFormatException {
        // Starts as false so that non-Weex contexts and any exception from the stack lookup still
        // report false.
        boolean result = false;
        try {
            if (context instanceof WeexActivity) {
                List<WeexActivity> contexts = CommonUtils.getWeexActivityStack((WeexActivity) context);
                if (contexts.size() > 1) {
                    result = true;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // The reply is built outside the try, so the script still gets an answer after a logged
        // failure.
        JSONObject obj = new JSONObject();
        obj.put("result", result);
        callback.onCallback(context, callbackId, obj);
    }
}
