/*
 * Handles setSwipeBackEnable by forwarding the enable flag to a calling SwipeBackActivity. Other
 * contexts are ignored and no reply is sent.
 */
package com.quanoto.modules.weex.event;

import android.content.Context;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.brick.component.SwipeBackActivity;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

public class SetSwipeBackEnableObserver implements JsObserver {

    private static final String ENABLE = "enable";

    @Override
    public String getJsMethod() {
        return "setSwipeBackEnable";
    }

    @Override
    public void onEvent(Context context, int callbackId, JSONObject args, JsCallback callback) throws JSONException, NumberFormatException {
        // getBooleanValue yields false when enable is missing or null, so a call without the flag
        // turns swipe-back off.
        if(context instanceof SwipeBackActivity){
            ((SwipeBackActivity) context).setSwipeBackEnable(args.getBooleanValue(ENABLE));
        }
    }
}
