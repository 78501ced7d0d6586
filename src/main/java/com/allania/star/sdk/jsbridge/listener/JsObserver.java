/*
 * Contract for JS bridge handlers: getJsMethod names the call the handler answers, and onEvent
 * runs it with the page's arguments and a callback.
 */
package com.allania.star.sdk.jsbridge.listener;

import android.content.Context;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.annotation.NotProguard;

public interface JsObserver extends NotProguard {
    String getJsMethod();

    /**
     * Observers that reply pass stepBack and context through unchanged to callback.onCallback.
     */
    void onEvent(Context context, int stepBack, JSONObject properties, JsCallback callback) throws JSONException, NumberFormatException;
}
