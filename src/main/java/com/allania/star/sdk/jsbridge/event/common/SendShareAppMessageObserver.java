/*
 * Handles "sendShareAppMessage". It parses the page's share data, looks up the share channel named
 * by its web target, and starts a share through ShareBuilder. The callback id, the JsCallback and
 * a cleared shareDone flag are written onto the ShareHelper before the share starts. The page
 * always gets an immediate empty reply, whether or not a share began.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.main.model.popwindow.ShareOptionCallback;
import com.quanoto.modules.share.core.bridge.ShareChannelBridge;
import com.quanoto.modules.share.core.model.ShareMeta;
import com.allania.star.modules.share.ParsedShareDataProvider;
import com.allania.star.modules.share.ShareHelper;
import com.allania.star.sdk.jsbridge.listener.JsObserver;
import com.allania.star.share.yiupin.newarch.model.web.KulaShareParseData;

import web.ShareWebHelper;

import app.share.core.ShareBuilder;
import share.ShareUtils;
import app.util.ActivityStack;
import app.util.StringUtils;

public class SendShareAppMessageObserver implements JsObserver {
    private ShareWebHelper mShareWebHelper;

    public SendShareAppMessageObserver(ShareWebHelper shareWebHelper) {
        mShareWebHelper = shareWebHelper;
    }

    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        // The cast requires the constructor's ShareWebHelper to be a ShareHelper; anything else
        // throws ClassCastException here.
        ShareHelper shareHelper = (ShareHelper) mShareWebHelper;
        KulaShareParseData kulaShareParseData = shareHelper.parseShareData(param);
        // A share starts only when the helper's context is alive and the parsed web target is not
        // blank. Otherwise just the empty reply is sent.
        if (ActivityStack.isActivityAlive(shareHelper.context) && !StringUtils.isBlank(kulaShareParseData.getShareWebTarget())) {
            shareHelper.shareCallbackId = callback;
            shareHelper.shareResultCallback = listener;
            // When findOption returns null for an unknown channel name, shareTarget stays 0.
            int shareTarget = 0;
            shareHelper.shareDone = false;

            String shareFrom = kulaShareParseData.getShareWebTarget();
            int defaultValue = ShareUtils.DEFAULT_VALUE;
            ShareMeta.ShareOption shareOption = ShareChannelBridge.Companion.getInstance().findOption(shareFrom);
            if (shareOption != null) {
                shareTarget = shareOption.target;
            }

            // The builder is prepared with the helper's source flag, the chosen target and a data
            // provider over the parsed share data, and its interceptor is set before share is
            // called.
            ShareBuilder shareBuilder = new ShareBuilder();
            shareBuilder.prepare(shareHelper.getSourceFlag(), shareTarget, new ParsedShareDataProvider(shareHelper, kulaShareParseData));
            shareBuilder.interceptor = new ShareOptionCallback(shareHelper, kulaShareParseData);
            shareBuilder.share(shareHelper.context, shareTarget, true);
        }
        // This reply is separate from any later share result delivered through the callback stored
        // on the helper.
        listener.onCallback(context, callback, new JSONObject());
    }

    @Override
    public String getJsMethod() {
        return "sendShareAppMessage";
    }
}
