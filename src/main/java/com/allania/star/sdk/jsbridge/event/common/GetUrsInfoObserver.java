/*
 * Handles "getURSInfo". It returns the login token and the device id to pages that run in a
 * HybridWebView whose business URL passes the web JS manager's enableJs check.
 * putUserInfoIntoJsonObject builds a fresh reply object on each call.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;
import android.text.TextUtils;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;
import com.allania.star.sdk.webview.HybridWebView;

import service.ServiceRouter;

import app.account.AccountService;
import app.support2.DeviceIdProvider;

class GetUrsInfoObserver implements JsObserver {

    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        // Callers that are not a HybridWebView, and pages with a disallowed URL, get no reply at
        // all.
        if (!(listener instanceof HybridWebView)) {
            return;
        }
        HybridWebView quanotoWebView = (HybridWebView) listener;
        if (quanotoWebView.getWebJsManager().enableJs(quanotoWebView.getBizUrl())) {
            JSONObject result = putUserInfoIntoJsonObject();
            listener.onCallback(context, callback, result);
        }
    }

    public GetUrsInfoObserver() {}

    @Override
    public String getJsMethod() {
        return "getURSInfo";
    }

    private JSONObject putUserInfoIntoJsonObject() {
        JSONObject jsonObject = new JSONObject();
        AccountService apiService = ServiceRouter.getService(AccountService.class);
        // "dist-token" appears only when logged in. A null or empty token is sent as "".
        if (apiService.isLoggedIn()) {
            String token = apiService.getToken();
            jsonObject.put("dist-token", TextUtils.isEmpty(token) ? "" : token);
        }
        // A failure reading the device id is printed and swallowed, so the reply still goes out
        // with the token alone. An empty id is left out, so a logged-out user with no device id
        // gets {}.
        try {
            String udid = DeviceIdProvider.getDeviceId();
            if (!TextUtils.isEmpty(udid)) {
                jsonObject.put("deviceUdId", udid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
