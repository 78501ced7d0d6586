package com.quanoto.modules.pay.manager;

import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.pay.model.PaymentInfoModel;

/**
 * Takes the pay url that the server made for one order and pay way and hands it to the payment
 * app through PayManager; the caller learns whether the url came.
 */
public class PayUrlCallback implements RequestEngine.Callback2<PaymentInfoModel> {
    public final PayManager payManager;
    public final BrickCallbacks.ResultCallback callback;
    public final String orderId;
    public final int payWay;

    public PayUrlCallback(PayManager payManager, BrickCallbacks.ResultCallback callback, String orderId, int payWay) {
        this.payManager = payManager;
        this.callback = callback;
        this.orderId = orderId;
        this.payWay = payWay;
    }

    @Override
    public void onSuccess(PaymentInfoModel result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
        if (result == null) {
            return;
        }
        if (result.getPayWay() == 0) {
            result.setPayWay(payWay);
        }
        payManager.mOrderId = orderId;
        payManager.pay(result);
    }

    @Override
    public void onFailure(int errorCode, String reason, Object loadFromCache) {
        if (callback != null) {
            callback.onFailure(errorCode, reason);
        }
    }
}
