/*
 * Opens the bank-card result screen with the caller's name. When that screen reports back, it
 * closes the screen and either hands the event to the registered callback or unregisters itself
 * from ControllerRouter.
 */
package com.netease.epay.sdk.face.controller;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Keep;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.face.ui.BankCardResultActivity;

import org.json.JSONObject;

public class BankScanController extends BaseController {
    private String userName;

    @Keep
    public BankScanController(JSONObject jsonObject, ControllerCallback callback) {
        super(jsonObject, callback);
        if (jsonObject != null) {
            // optString yields an empty string when name is absent; a null jsonObject leaves
            // userName null.
            userName = jsonObject.optString("name");
        }
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        Intent intent = new Intent(context, BankCardResultActivity.class);
        intent.putExtra("username", userName);
        context.startActivity(intent);
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        // The activity is finished only if it exists and is not already finishing.
        if (event.activity != null && !event.activity.isFinishing()) {
            event.activity.finish();
        }
        // Without a callback the event is not forwarded, and only the bankcardScan registration is
        // removed.
        if (callback != null) {
            exitByCallBack(new ControllerResult(event));
        } else
            ControllerRouter.removeController("bankcardScan");
    }
}
