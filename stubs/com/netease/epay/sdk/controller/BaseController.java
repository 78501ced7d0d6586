// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): a business step (face check, card scan ...): started on a screen (start), told
// how it ended (deal), then it tells its callback (exitByCallBack) or, with none, leaves the SDK (exitSDK,
// through the tree's com.netease.epay.sdk.ExitUtil, looked up by name since stubs/ must compile without it).
package com.netease.epay.sdk.controller;

import android.content.Context;
import android.util.Log;

import com.netease.epay.sdk.base.event.BaseEvent;

import org.json.JSONObject;

public class BaseController {
    protected final JSONObject params;
    protected ControllerCallback callback;

    public BaseController(JSONObject params, ControllerCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    public void start(Context context) {
    }

    public void deal(BaseEvent event) {
    }

    protected void exitByCallBack(ControllerResult result) {
        ControllerCallback c = callback;
        ControllerRouter.removeController(this);
        if (c != null) {
            c.dealResult(result);
        }
    }

    protected void exitSDK(BaseEvent event) {
        ControllerRouter.removeController(this);
        try {
            Class<?> exit = Class.forName("com.netease.epay.sdk.ExitUtil");
            if (event.isSuccess) {
                exit.getMethod("successCallback").invoke(null);
            } else {
                exit.getMethod("failCallback", String.class, String.class).invoke(null, event.code, event.msg);
            }
        } catch (ReflectiveOperationException e) {
            Log.e("EpaySdk", "exit " + event.code, e);
        }
    }
}
