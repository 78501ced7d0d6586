/*
 * Handles the closeAllWeex bridge call. When the caller is a WeexActivity, it fetches that
 * activity's Weex stack and finishes every entry, working from the last index to the first. Any
 * exception is logged and swallowed. The callback is never invoked, so the script gets no reply.
 */
package com.quanoto.modules.weex.event;

import android.content.Context;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.weex.WeexActivity;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import app.check.CommonUtils;
import app.share.ErrorLogger;
import app.util.ActivityStack;

import java.util.List;

public class CloseAllWeexObserver implements JsObserver {

    @Override
    public String getJsMethod() {
        return "closeAllWeex";
    }

    @Override
    public void onEvent(Context context, int callbackId, JSONObject args, JsCallback callback) throws JSONException, NumberFormatException {
        try {
            // Contexts that are not a WeexActivity skip the close entirely and nothing happens.
            if (context instanceof WeexActivity) {
                List<WeexActivity> contexts = CommonUtils.getWeexActivityStack((WeexActivity) context);
                for (int i = contexts.size() - 1; i >= 0; --i) {
                    Context c = contexts.get(i);
                    ActivityStack.finishActivity(c);
                }
            }
        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }
}
