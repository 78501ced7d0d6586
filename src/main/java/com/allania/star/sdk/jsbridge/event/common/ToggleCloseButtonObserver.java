/*
 * Handles "toggleCloseButton" by showing or hiding the close-button view given at construction,
 * then replying with an empty JSON object.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;
import android.view.View;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

public class ToggleCloseButtonObserver implements JsObserver {
    /**
     * Public so other code can check it; it is set on the button on every call, whether the button
     * was shown or hidden.
     */
    public static final String SETTING_TAG = "tag_done";
    private View mCloseBtn;

    public ToggleCloseButtonObserver(View closeBtn) {
        mCloseBtn = closeBtn;
    }

    @Override
    public String getJsMethod() {
        return "toggleCloseButton";
    }

    @Override
    public void onEvent(Context context, int stepBack, JSONObject properties, JsCallback callback) throws JSONException, NumberFormatException {
        // getBooleanValue yields false when "enabled" is absent, so a call without it hides the
        // button; GONE also removes it from layout.
        boolean enabled = properties.getBooleanValue("enabled");
        mCloseBtn.setVisibility(enabled ? View.VISIBLE : View.GONE);
        mCloseBtn.setTag(SETTING_TAG);

        JSONObject object = new JSONObject();
        callback.onCallback(context, stepBack, object);
    }
}
