/*
 * Handles "canOpenOuterUrl". It replies with "result" true when some installed activity can handle
 * a VIEW intent for the "openurl" value.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

public class OpenOuterUrlObserver implements JsObserver {
    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        String uri = param.getString("openurl");
        JSONObject result = new JSONObject();
        // An empty or missing URL gives false without consulting the package manager.
        if (TextUtils.isEmpty(uri)) {
            result.put("result", false);
        } else {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(uri));
            // The intent is only resolved, never started. resolveActivity returns null when no
            // activity matches.
            result.put("result", intent.resolveActivity(context.getPackageManager()) != null);
        }
        listener.onCallback(context, callback, result);
    }

    public OpenOuterUrlObserver() {}

    @Override
    public String getJsMethod() {
        return "canOpenOuterUrl";
    }
}
