/*
 * Sends named events into a web view. trigger serializes the params to JSON at once, then posts a
 * task onto the view's content view, and that task calls fireEvent.
 */
package com.allania.star.sdk.jsbridge.impl;

import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.webview.IYiuPinWebView;

public class QuanotoJsApi {

    public IYiuPinWebView webView;

    public void trigger(final String eventName, JSONObject params) {
        final String paramsString = params.toJSONString();
        if (webView != null) {
            webView.getContentView().post(new Runnable() {
                @Override
                public void run() {
                    // webView is a public field, so it is checked again when the posted task runs.
                    if (webView != null) {
                        webView.fireEvent(eventName, paramsString);
                    }
                }
            });
        }
    }
}
