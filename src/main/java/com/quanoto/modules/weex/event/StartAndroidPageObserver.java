/*
 * Handles startAndroidPage, opening a page chosen by which key args carries. The keys are tried in
 * a fixed order: bundleId, then nativeUrl, then bundleUrl. Only the first one present is used, and
 * args with none of them open nothing.
 */
package com.quanoto.modules.weex.event;

import android.content.Context;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.app.ChannelUtils;
import com.quanoto.modules.weex.WeexActivity;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import app.util.DebugLog;
import app.util.ToastUtils;

import app.collection.JsonUtils;

import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;

import app.bridge.JsonBridge;

public class StartAndroidPageObserver implements JsObserver {

    @Override
    public String getJsMethod() {
        return "startAndroidPage";
    }

    @Override
    public void onEvent(Context context, int callbackId, JSONObject args, JsCallback callback) throws JSONException, NumberFormatException {
        // Empty args are refused with a log line, plus a toast in debug builds, and no callback is
        // fired.
        if (JsonUtils.isEmpty(args)) {
            DebugLog.logError("Empty JSONObject, don't invoke this method without anything!!!");
            if (ChannelUtils.DEBUG) {
                ToastUtils.showToast("Empty JSONObject, don't invoke this method without anything!!!", 0);
            }
            return;
        }
        if (args.containsKey("bundleId")) {//传递bundleId
            String bundleId = args.getString("bundleId");
            RouterRequestBuilder builder = new AppRouter(context).routeWeex(bundleId);
            // The whole args object, bundleId included, goes to JsonBridge.writeResult together
            // with the builder.
            JsonBridge.writeResult(args, callback, builder);
        } else if (args.containsKey("nativeUrl")) {//传递全路径
            String nativeUrl = args.getString("nativeUrl");
            // Removing the key keeps the target URL out of the parameters that fillParams copies
            // from the remaining entries. Note that this changes the caller's args object.
            args.remove("nativeUrl");
            RouterRequestBuilder builder = new AppRouter(context).route(nativeUrl);
            JsonBridge.fillParams(builder,args);//传递JSONObject的所有KV
            // With a callback, the page starts for result under the fixed request code 1001 and
            // the result is relayed to the script. Without one, it is a plain start.
            if(callback != null){
                builder.startForResult(1001, new JsonBridge.ActivityResultCallback(context, callbackId, callback));
            }else{
                builder.start();
            }
        } else if (args.containsKey("bundleUrl")) {//传递bundleUrl
            // The bundleUrl value is not read here; it reaches WeexActivity only inside args.
            RouterRequestBuilder builder = new AppRouter(context).routeActivity(WeexActivity.class);
            JsonBridge.writeResult(args, callback, builder);
        }
    }
}
