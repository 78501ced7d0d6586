/*
 * Handles the web page's "payImmediately" bridge call. It reads the pay way, payment URL, gorderId
 * and domestic flag from params and starts payment through a new PaymentCollector. Success, error
 * and cancel each go to payCallBack, which reports to the page with gorderId and a boolean result.
 * The result is true only on success, so the page cannot tell an error from a cancel.
 */
package com.quanoto.modules.jsbridge.event;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.pay.PaymentCollector;
import com.allania.star.sdk.jsbridge.listener.JsCallback;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

/**
 * 立即购买支付
 */

public class PayImmediatelyObserver implements JsObserver {
    @Override
    public void onEvent(final Context context, int msgId, JSONObject params, final JsCallback callback) throws JSONException, NumberFormatException {
        // fastjson's getIntValue and getBooleanValue return 0 and false when a key is missing;
        // getString returns null.
        int payWay = params.getIntValue("payWay");
        final String payUrl = params.getString("payUrl");
        final String gorderId = params.getString("gorderId");
        final boolean isAbroadOrDomestic = params.getBooleanValue("isAbroadOrDomestic");
        PaymentCollector paymentCollector = new PaymentCollector(context);
        // The three listener methods differ only in the flag they pass: true for success, false
        // for error and cancel.
        paymentCollector.pay(payWay, payUrl, isAbroadOrDomestic, new PaymentCollector.PayResultListener() {
            @Override
            public boolean onPaySuccess(int errCode) {
                payCallBack(gorderId, callback, context, msgId, true);
                return false;
            }

            @Override
            public boolean onPayError(int payWay, int errCode, String message) {
                payCallBack(gorderId, callback, context, msgId, false);
                return false;
            }

            @Override
            public boolean onPayCancel(int errCode) {
                payCallBack(gorderId, callback, context, msgId, false);
                return false;
            }
        });
    }

    /**
     * Sends JSON such as {"gorderId": id, "result": false}. When there is no callback, the outcome
     * is dropped without any report.
     */
    private void payCallBack(String gorderId, JsCallback callback, Context context, int msgId, boolean isSuccess) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("gorderId", gorderId);
        jsonObject.put("result", isSuccess);

        if (callback != null) {
            callback.onCallback(context, msgId, jsonObject);
        }
    }

    @Override
    public String getJsMethod() {
        // The method name the web page uses to reach this observer.
        return "payImmediately";
    }
}
