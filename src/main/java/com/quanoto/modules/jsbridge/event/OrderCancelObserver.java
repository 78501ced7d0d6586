/*
 * Handles the web page's "orderCancelSuccess" bridge call by returning the cancelled order's
 * gorderId and orderId to the caller of the current activity as an OK result. Android delivers
 * that result to the caller only when the activity finishes.
 */
package com.quanoto.modules.jsbridge.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.brick.component.BaseActivity;
import com.allania.star.sdk.jsbridge.listener.JsCallback;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

/**
 * description：订单取消成功
 */

public class OrderCancelObserver implements JsObserver {

    @Override
    public void onEvent(final Context context, int msgId, JSONObject params, final JsCallback callback) throws JSONException, NumberFormatException {
        // A key missing from params yields null, which is then stored as a null extra.
        String gorderId = params.getString("gorderId");
        final String orderId = params.getString("orderId");
        // The result is set only when the context is a BaseActivity; in every other case the call
        // does nothing, and the JS callback is never invoked on any path.
        if (context instanceof BaseActivity) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("gorderId", gorderId);
            returnIntent.putExtra("orderId", orderId);
            ((BaseActivity) context).setResult(Activity.RESULT_OK, returnIntent);
        }
    }

    @Override
    public String getJsMethod() {
        return "orderCancelSuccess";
    }
}
