/*
 * Handles startPage, which needs a url key and takes an optional data object. The url's query
 * decides the target. A bundleId opens that Weex bundle, and a bundleUrl opens WeexActivity when
 * Weex debugging is on. Anything else is routed as a plain URL, with data copied into its
 * parameters.
 */
package com.quanoto.modules.weex.event;

import android.content.Context;
import android.net.Uri;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.app.ChannelUtils;
import com.quanoto.modules.weex.WeexActivity;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import app.util.DebugLog;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.collection.JsonUtils;

import app.debug.WeexDebugItem;

import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;

import app.bridge.JsonBridge;

public class StartPageObserver implements JsObserver {

    /**
     * Keys read from args: data carries the page parameters and url the target address.
     */
    private static final String DATA = "data";
    private static final String URL = "url";

    @Override
    public String getJsMethod() {
        return "startPage";
    }

    @Override
    public void onEvent(Context context, int callbackId, JSONObject args, JsCallback callback) throws JSONException, NumberFormatException {
        if (JsonUtils.isEmpty(args)) {
            DebugLog.logError("Empty JSONObject, don't invoke this method without anything!!!");
            if (ChannelUtils.DEBUG) {
                ToastUtils.showToast("Empty JSONObject, don't invoke this method without anything!!!", 0);
            }
            return;
        }
        // Args without a url do nothing and send no reply.
        if (args.containsKey(URL)) {
            Uri uri = Uri.parse(args.getString(URL));
            // For example, a url whose query has bundleId=home routes to routeWeex("home"). An
            // empty or absent bundleId falls through to the next checks.
            final String bundleId = uri.getQueryParameter("bundleId");
            if (!StringUtils.isEmpty(bundleId)) {
                RouterRequestBuilder builder = new AppRouter(context).routeWeex(bundleId);
                JsonBridge.writeResult(args.getJSONObject(DATA), callback, builder);
            } else if (WeexDebugItem.isWeexDebugEnabled() && !StringUtils.isEmpty(uri.getQueryParameter("bundleUrl"))) {//打开调试页面
                RouterRequestBuilder builder = new AppRouter(context).routeActivity(WeexActivity.class);
                JsonBridge.writeResult(args.getJSONObject(DATA), callback, builder);
            } else {
                RouterRequestBuilder builder = new AppRouter(context).route(args.getString(URL));
                JsonBridge.fillParams(builder, args.getJSONObject(DATA));
                // When a callback exists, the page starts under request code 1001 and its result
                // is relayed to the script.
                if(callback != null){
                    builder.startForResult(1001, new JsonBridge.ActivityResultCallback(context, callbackId, callback));
                }else{
                    builder.start();
                }
            }
        }
    }
}
