/*
 * Handles "isForbiddenSystemNotice". It replies with "result" set to true only when both push
 * messages and system notifications are enabled.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import app.util.NotificationUtils;

public class ForbiddenSystemNoticeObserver implements JsObserver {
    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        JSONObject result = new JSONObject();
        // The && short-circuits, so the notification check is skipped when push messages are
        // disabled.
        result.put("result", NotificationUtils.isPushMessageEnabled() && NotificationUtils.isNotificationEnabled());
        // A null listener means no reply is sent.
        if (listener != null) {
            listener.onCallback(context, callback, result);
        }
    }

    public ForbiddenSystemNoticeObserver() {}

    @Override
    public String getJsMethod() {
        return "isForbiddenSystemNotice";
    }
}
