/*
 * Handles "configStatusBarType". On Android M and later, inside a TitleActivity, a nonzero "type"
 * switches the activity to an immersive title with a dark status bar. Before that, it saves the
 * status bar height under the "ExtraHeight" preference. The page's own parameters are echoed back
 * as the reply, whether or not anything changed.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;
import android.os.Build;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.brick.component.TitleActivity;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import app.util.PreferenceUtils;
import app.util.StatusBarUtils;

public class ConfigStatusBarTypeObserver implements JsObserver {
    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        if (context instanceof TitleActivity) {
            // A "type" of 0, or a missing "type", leaves the status bar alone. The height is saved
            // before the title switches to immersive mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && param.getIntValue("type") != 0) {
                PreferenceUtils.putIntWithContext("ExtraHeight", StatusBarUtils.getStatusBarHeight(context));
                TitleActivity activity = (TitleActivity) context;
                activity.setImmersiveTitle(true);
                StatusBarUtils.setDarkStatusBar(activity);
            }
        }

        // The reply is the request object itself, not a new result.
        listener.onCallback(context, callback, param);
    }

    public ConfigStatusBarTypeObserver() {}

    @Override
    public String getJsMethod() {
        return "configStatusBarType";
    }
}
