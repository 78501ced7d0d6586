/*
 * Handles "shareAppMessage" by showing the share dialog through the helper given at construction,
 * then replying to the page with an empty JSON object.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.modules.share.ShareHelper;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import web.ShareWebHelper;

public class ShareAppMessageObserver implements JsObserver {
    private ShareWebHelper mShareWebHelper;

    public ShareAppMessageObserver(ShareWebHelper shareWebHelper) {
        mShareWebHelper = shareWebHelper;
    }

    @Override
    public String getJsMethod() {
        return "shareAppMessage";
    }

    @Override
    public void onEvent(final Context context, final int stepBack, final JSONObject properties, final JsCallback callback) throws JSONException, NumberFormatException {
        // Assumes the injected helper is a ShareHelper; any other type throws ClassCastException
        // before the page gets a reply.
        ShareHelper shareHelper = (ShareHelper) mShareWebHelper;
        shareHelper.showShareDialog(properties, stepBack, callback);
        JSONObject data = new JSONObject();
        // Sent as soon as showShareDialog returns; the same callback was also handed to the
        // dialog.
        callback.onCallback(context, stepBack, data);
    }
}
