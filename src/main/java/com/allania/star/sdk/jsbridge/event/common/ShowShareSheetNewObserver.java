/*
 * Handles "showShareSheetNew" by passing the "goods" object to the ShareProvider service's share
 * editor, then replying with an empty JSON object.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import sharing.ShareProvider;

import service.ServiceRouter;

public class ShowShareSheetNewObserver implements JsObserver {

    @Override
    public String getJsMethod() {
        return "showShareSheetNew";
    }

    @Override
    public void onEvent(final Context context, final int stepBack, final JSONObject properties,
                        final JsCallback callback) throws JSONException, NumberFormatException {
        JSONObject goods = properties.getJSONObject("goods");
        // Without a goods object nothing happens and the page gets no reply.
        if (goods != null) {
            ServiceRouter.getService(ShareProvider.class).openShareEditor(context, goods);
            // The empty result is sent once openShareEditor returns.
            callback.onCallback(context, stepBack, new JSONObject());
        }
    }
}
