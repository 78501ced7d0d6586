/*
 * Both methods run on the UI thread and answer through the optional callback with MSG_SUCCESS or
 * MSG_FAILED. Their context comes from the Weex instance that owns the module.
 */
package com.quanoto.modules.weex.module;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.crop.task.AppRouter;
import app.util.DebugLog;

/**
 * Weex module "navigator": push opens the page of a URL through the app router, pop closes the
 * current page. Each param is a JSON string holding "url" for push.
 */
public class KLWxNavigatorMudule extends WXModule {

    public static final String URL = "url";
    public static final String MSG_SUCCESS = "WX_SUCCESS";
    public static final String MSG_FAILED = "WX_FAILED";

    @JSMethod(uiThread = true)
    public void push(String param, JSCallback callback) {
        Context context = mWXSDKInstance == null ? null : mWXSDKInstance.getContext();
        String url = null;
        // A param that fails to parse is logged and leaves url null, so the call reports
        // MSG_FAILED instead of throwing.
        try {
            JSONObject json = JSON.parseObject(param);
            url = json == null ? null : json.getString(URL);
        } catch (Exception e) {
            DebugLog.logError("navigator.push: bad param " + param);
        }
        // An empty "url", as in {"url":""}, fails the same way as a missing one or a missing
        // context.
        if (context == null || TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.invoke(MSG_FAILED);
            }
            return;
        }
        new AppRouter(context).route(url).start();
        // Success is reported right after start returns, without waiting for the new page to show.
        if (callback != null) {
            callback.invoke(MSG_SUCCESS);
        }
    }

    @JSMethod(uiThread = true)
    public void pop(String param, JSCallback callback) {
        Context context = mWXSDKInstance == null ? null : mWXSDKInstance.getContext();
        // Only an Activity context can be finished. Any other context, or no instance at all,
        // reports MSG_FAILED.
        if (context instanceof Activity) {
            ((Activity) context).finish();
            if (callback != null) {
                callback.invoke(MSG_SUCCESS);
            }
        } else if (callback != null) {
            callback.invoke(MSG_FAILED);
        }
    }
}
