/*
 * Handles setResult by turning the bridge arguments into an Intent result on the calling Activity.
 */
package com.quanoto.modules.weex.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import app.bridge.JsonBridge;

import java.util.Map;

import app.share.ErrorLogger;

public class SetResultObserver implements JsObserver {

    private static final String RESULT_CODE = "resultCode";

    @Override
    public String getJsMethod() {
        return "setResult";
    }

    @Override
    public void onEvent(Context context, int callbackId, JSONObject args, JsCallback callback) throws JSONException, NumberFormatException {
        try {
            // resultCode is required. A missing value unboxes null and throws, the catch logs it,
            // and no result is set.
            int resultCode = args.getInteger(RESULT_CODE);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Every key is copied, resultCode included. For example, {resultCode: -1, id: 7} gives
            // setResult(-1) with extras resultCode and id, each value passed through
            // JsonBridge.toSerializable.
            for(Map.Entry<String, Object> entry : args.entrySet()){
                bundle.putSerializable(entry.getKey(), JsonBridge.toSerializable(entry.getValue()));
            }
            intent.putExtras(bundle);
            ((Activity)context).setResult(resultCode, intent);
        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }
}
