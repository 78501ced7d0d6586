/*
 * Handles the "setStatusBarStyle" JS call by switching the hosting Activity's status bar to light
 * or dark styling.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import app.util.StatusBarUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

public class SetStatusBarStyleObserver implements JsObserver {
    public SetStatusBarStyleObserver() {}

    @Override
    public String getJsMethod() {
        return "setStatusBarStyle";
    }

    @Override
    public void onEvent(final Context context, final int stepBack, final JSONObject properties, final JsCallback callback) throws JSONException, NumberFormatException {
        // Returns quietly, without calling back, when style is missing or empty, when the context
        // is not an Activity, or when style is neither "white" nor "black". The match ignores
        // case, so "WHITE" works. The callback is never invoked on any path.
        String style = properties.getString("style");
        if (TextUtils.isEmpty(style)) return;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) return;
        if ("white".equalsIgnoreCase(style)) {
            StatusBarUtils.setLightStatusBar(activity);
        } else if ("black".equalsIgnoreCase(style)) {
            StatusBarUtils.setDarkStatusBar(activity);
        }
    }
}
