/*
 * Handles openNewPageAndCloseCurrent by routing to args.url through AppRouter, optionally without
 * a transition, and then finishing the calling page. No reply is sent and failures are logged.
 */
package com.quanoto.modules.weex.event;

import android.content.Context;
import android.text.TextUtils;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import app.crop.task.AppRouter;

import app.crop.task.RouterRequestBuilder;
import app.share.ErrorLogger;
import app.util.ActivityStack;

/**
 * 打开新的页面，并结束当前页面
 */
public class OpenNewPageAndCloseCurrentObserver implements JsObserver {
    @Override
    public String getJsMethod() {
        return "openNewPageAndCloseCurrent";
    }

    @Override
    public void onEvent(Context context, int callbackId, JSONObject args, JsCallback callback) throws JSONException, NumberFormatException {
        try{
            String url = args.getString("url");
            String animated = args.getString("animated");
            // Animation is the default. A missing or empty value, or "true" in any case such as
            // "TRUE", animates, while "false" or any other text such as "0" turns it off.
            boolean isAnimated = TextUtils.isEmpty(animated) || animated.equalsIgnoreCase("true");// true 表示有动画，false表示无动画
            RouterRequestBuilder builder = new AppRouter(context).route(url);
            if (!isAnimated){
                builder.noAnimation();
            }
            // The new page starts before the current one is finished. If routing throws, the
            // finish step is skipped and the current page stays open.
            builder.start();
            ActivityStack.finishActivity(context);
        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }
}
