/*
 * Bridges a plugin call from the page to the JS observers: execute passes the method name and raw
 * JSON string to notifyObserver, which resolves the page's Context and has the JsEventManager
 * route the parsed data to the matching observer. Each dispatch wraps the plugin's callback in a
 * new ResultCallback, so whatever the observer reports is converted into a PluginResponse and sent
 * back through that callback.
 */
package com.allania.star.sdk.webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import app.json2.JsonParser;
import plugin.DetectorConfig;
import plugin.PluginCallback;
import plugin.PluginResponse;
import com.allania.star.sdk.jsbridge.listener.JsCallback;

public class JSBridgeEvent extends DetectorConfig {

    private static final String TAG = "JSBridgeEvent";
    private final HybridWebView quanotoWebview;
    private final JsEventManager manager;

    public JSBridgeEvent(HybridWebView quanotoWebview, JsEventManager jsEventManager) {
        this.quanotoWebview = quanotoWebview;
        this.manager = jsEventManager;
    }

    /**
     * Adapts the observer-facing JsCallback to the plugin-facing PluginCallback; one instance
     * serves one call.
     */
    public final class ResultCallback implements JsCallback {

        public PluginCallback callback;

        public ResultCallback(PluginCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onCallback(Context context, int type, JSONObject data) {
            // The page gets the observer's data, or {"error":true} when it gave none.
            PluginResponse response = new PluginResponse();
            if (data != null) {
                try {
                    // The fastjson object is converted by serializing it and reparsing it with
                    // org.json, then each top-level key is copied into the response, so nested
                    // values arrive as org.json objects or arrays.
                    org.json.JSONObject json = new org.json.JSONObject(data.toJSONString());
                    for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        response.put(key, json.opt(key));
                    }
                } catch (org.json.JSONException e) {
                    // A string org.json cannot parse yields the same error response as a missing
                    // result.
                    response.put("error", true);
                }
            } else {
                response.put("error", true);
            }
            callback.respond(response);

        }
    }

    private void notifyObserver(HybridWebView webView, JsEventManager manager, int type, String data, String javaMethod, PluginCallback callback) {
        Context context = webView.getContext();
        // Observers receive the base context rather than the wrapper, so a container whose view
        // was built on a MutableContextWrapper still hands them the context it wraps.
        if (context instanceof MutableContextWrapper) {
            context = ((MutableContextWrapper) context).getBaseContext();
        }
        if (!TextUtils.isEmpty(data)) {
            manager.dispatchEvent(context, javaMethod, type, JsonParser.parseJsonObject(data), new ResultCallback(callback));
        } else {
            // Empty or null data becomes an empty object, so observers never get a null payload
            // from this path.
            manager.dispatchEvent(context, javaMethod, type, new JSONObject(), new ResultCallback(callback));
        }
    }

    @Override
    public boolean execute(String javaMethod, String data, PluginCallback callback) {
        // The type -1 marks calls arriving through this bridge; true is returned whether or not an
        // observer was found.
        notifyObserver(quanotoWebview, manager, -1, data, javaMethod, callback);
        return true;
    }


}
