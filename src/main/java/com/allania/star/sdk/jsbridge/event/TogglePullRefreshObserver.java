/*
 * Turns pull-to-refresh on or off for the wrapped web view according to the page's "enabled" flag,
 * then replies with an empty object.
 */
package com.allania.star.sdk.jsbridge.event;

import android.content.Context;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;
import com.allania.star.sdk.webview.PullToRefreshWebView;

public class TogglePullRefreshObserver implements JsObserver {
    private PullToRefreshWebView mPullToRefreshWebView;

    public TogglePullRefreshObserver(PullToRefreshWebView pullToRefreshWebView) {
        mPullToRefreshWebView = pullToRefreshWebView;
    }

    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        // A missing "enabled" key reads as false, so a call without it disables pull-to-refresh.
        // The web view is used unchecked, so the constructor must receive a non-null one.
        boolean enable = param.getBooleanValue("enabled");
        mPullToRefreshWebView.setPullToRefreshEnabled(enable);
        listener.onCallback(context, callback, new JSONObject());
    }

    @Override
    public String getJsMethod() {
        return "togglePullRefresh";
    }
}
