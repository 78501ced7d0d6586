/*
 * Handles "toggleBackBtn". It shows the back button when "isShow" is true and sets it GONE
 * otherwise, replying with an empty object either way.
 */
package com.allania.star.sdk.jsbridge.event;

import android.content.Context;
import android.view.View;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

public class ToggleBackButtonObserver implements JsObserver {
    private View mBackBtn;

    public ToggleBackButtonObserver(View backBtn) {
        mBackBtn = backBtn;
    }

    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        boolean isShow = param.getBooleanValue("isShow");
        // With no back button the call changes nothing but is still answered. A missing "isShow"
        // reads as false, so the button is hidden.
        if (mBackBtn != null) {
            mBackBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        listener.onCallback(context, callback, new JSONObject());
    }

    @Override
    public String getJsMethod() {
        return "toggleBackBtn";
    }
}
