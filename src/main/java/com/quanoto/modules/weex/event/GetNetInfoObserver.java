/*
 * Answers the getNetInfo bridge call with a JSON object that holds a single nettype flag derived
 * from NetworkUtils.getNetworkType.
 */
package com.quanoto.modules.weex.event;

import android.content.Context;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import app.util.NetworkUtils;

public class GetNetInfoObserver implements JsObserver{

    @Override
    public String getJsMethod() {
        return "getNetInfo";
    }

    @Override
    public void onEvent(Context context, int callbackId, JSONObject args, JsCallback callback) throws JSONException, NumberFormatException {
        try {
            JSONObject jsonObject = new JSONObject();
            int nettype;
            String netType = NetworkUtils.getNetworkType();

            // The literal comes first, so a null network type counts as not wifi. Only the exact
            // lowercase "wifi" yields 1; every other value, such as a mobile type, yields 0.
            if ("wifi".equals(netType)) {
                nettype = 1;
            } else {
                nettype = 0;
            }

            jsonObject.put("nettype", nettype);
            callback.onCallback(context, callbackId, jsonObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
