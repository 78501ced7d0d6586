/*
 * Runs the shopkeeper authentication flow that the H5 page starts through shopKeeperAuthInfo.
 * onEvent keeps the context, message id and callback. It then opens either a withdrawal auth
 * screen with request code 101 or a submit auth screen with code 102, depending on certification.
 * An OK result from 101 chains into the submit screen, and any other OK result answers the page
 * with an empty JSON object. isHasSubmit records which of the two screens is pending, and
 * getRequestCode reports it.
 */
package com.quanoto.modules.jsbridge.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.authentication.activity.SubmitAuthActivity;
import com.quanoto.modules.authentication.activity.WithdrawalAuthActivity;
import com.allania.star.sdk.jsbridge.listener.JsResultObserver;

import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;

public class ShopKeeperAuthObserver implements JsResultObserver {
    public static final String SHOP_KEEPER_AUTH_INFO = "shop_keeper_auth_info";
    private Context mContext;
    private int mMessageId;
    private JsCallback mJsCallback;
    private boolean isHasSubmit = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored, so the page gets no callback in that case.
        if (resultCode == Activity.RESULT_OK) {
            // The withdrawal step finished, so set the flag before opening the submit screen; this
            // keeps getRequestCode at 102 while that screen is open.
            if (requestCode == 101) {
                isHasSubmit = true;
                new AppRouter(mContext).routeActivity(SubmitAuthActivity.class).startForResult(102, null);
            } else {
                // 回传给 h5
                isHasSubmit = false;
                JSONObject dataJson = new JSONObject();
                mJsCallback.onCallback(mContext, mMessageId, dataJson);
            }
        }
    }

    @Override
    public void onEvent(Context context, int messageId, JSONObject paramsJson, JsCallback jsCallback) throws JSONException, NumberFormatException {
        this.mJsCallback = jsCallback;
        this.mMessageId = messageId;
        this.mContext = context;
        int certification = (int) paramsJson.get("certification");
        // certification 决定跳转的认证页面
        isHasSubmit = false;
        // Levels 2 and 3 pass the whole params JSON to the withdrawal screen, while level 0 opens
        // it with no extra; any other value opens nothing.
        if (certification == 3 || certification == 2) {
            RouterRequestBuilder requestBuilder = new AppRouter(context).routeActivity(WithdrawalAuthActivity.class);
            requestBuilder.putExtra(SHOP_KEEPER_AUTH_INFO, paramsJson.toString());
            requestBuilder.startForResult(101, null);
        } else if (certification == 1) {
            isHasSubmit = true;
            new AppRouter(context).routeActivity(SubmitAuthActivity.class).startForResult(102, null);
        } else if (certification == 0) {
            new AppRouter(context).routeActivity(WithdrawalAuthActivity.class).startForResult(101, null);
        }
    }

    @Override
    public String getJsMethod() {
        return "shopKeeperAuthInfo";
    }

    /**
     * Returns the code of the screen currently awaited: 101 until the submit screen is reached,
     * then 102.
     */
    @Override
    public int getRequestCode() {
        if (!isHasSubmit) {
            return 101;
        }
        return 102;
    }
}
