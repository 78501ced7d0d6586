/*
 * Answers the page's "openLoginForm" call with the account token and phone. When nobody is logged
 * in, it opens the native login screen first. onEvent stores the context, message id and callback
 * in fields because the reply may come later, from onActivityResult, once the login screen started
 * with request code 800 returns. loginCallback reads the login state at reply time, so a login
 * that did not complete yields empty strings. A later call overwrites the stored fields, so only
 * the most recent request is answered.
 */
package com.allania.star.sdk.jsbridge.event;

import android.content.Context;
import android.content.Intent;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsResultObserver;
import com.allania.star.sdk.webview.HybridWebView;

import service.ServiceRouter;

import app.account.AccountService;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;

public class OpenLoginFormObserver implements JsResultObserver {
    private Context mContext;
    private int mMessageId;
    private JsCallback mJsCallback;

    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        // These fields are stored before any early return because loginCallback needs them,
        // whether it runs now or later from onActivityResult.
        mContext = context;
        mMessageId = callback;
        mJsCallback = listener;

        // A HybridWebView whose business URL is not allowed gets no reply at all. Other listener
        // types skip this check.
        if (listener instanceof HybridWebView) {
            HybridWebView quanotoWebView = (HybridWebView) listener;
            if (!quanotoWebView.getWebJsManager().enableJs(quanotoWebView.getBizUrl())) {
                return;
            }
        }

        AccountService accountService = ServiceRouter.getService(AccountService.class);
        if (!accountService.isLoggedIn()) {
            RouterRequestBuilder requestBuilder = new AppRouter(context).routeNative("/native/youpin-login\\.html");
            // The OR keeps any flags the builder already set while adding CLEAR_TOP.
            requestBuilder.flags |= Intent.FLAG_ACTIVITY_CLEAR_TOP;
            // 800 is the same value getRequestCode returns.
            requestBuilder.startForResult(800, null);
        } else {
            loginCallback();
        }
    }

    @Override
    public String getJsMethod() {
        return "openLoginForm";
    }

    @Override
    public int getRequestCode() {
        return 800;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are ignored; the current login state alone decides what the
        // page receives.
        loginCallback();
    }

    private void loginCallback() {
        JSONObject result = new JSONObject();
        AccountService accountService = ServiceRouter.getService(AccountService.class);
        if (accountService.isLoggedIn()) {
            result.put("accountToken", ServiceRouter.getService(AccountService.class).getToken());
            result.put("accountName ", ServiceRouter.getService(AccountService.class).getPhone());
        } else {
            result.put("accountToken", "");
            result.put("accountName ", "");
        }
        // mJsCallback is null only if this runs before any onEvent has stored a callback.
        if (mJsCallback != null) {
            mJsCallback.onCallback(mContext, mMessageId, result);
        }
    }
}
