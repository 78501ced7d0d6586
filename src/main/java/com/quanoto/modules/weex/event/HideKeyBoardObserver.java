/*
 * Handles the hideKeyboard bridge call by asking KeyboardUtils to hide the soft keyboard of the
 * calling Activity. The args are ignored and no reply is sent through the callback.
 */
package com.quanoto.modules.weex.event;

import android.app.Activity;
import android.content.Context;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import app.util.KeyboardUtils;

public class HideKeyBoardObserver implements JsObserver {
    @Override
    public String getJsMethod() {
        return "hideKeyboard";
    }

    @Override
    public void onEvent(Context context, int callbackId, JSONObject args, JsCallback callback) throws JSONException, NumberFormatException {
        // Contexts that are not an Activity are silently ignored.
        if (context instanceof Activity) {
            KeyboardUtils.hideKeyboard((Activity) context);
        }
    }
}
