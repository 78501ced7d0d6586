package com.quanoto.modules.pay.manager;

import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.order.model.SubmitOrderResp;

import org.json.JSONObject;

/**
 * Ends the order submit request: the created order goes to the popup; a failure goes with the
 * server's whole answer, whose fields (refresh, expandAddress, ...) the popup reads.
 */
public class SubmitEndListener implements RequestEngine.Callback2<SubmitOrderResp> {
    public final PayManager payManager;
    public final BrickCallbacks.OrderCallback callback;

    public SubmitEndListener(PayManager payManager, BrickCallbacks.OrderCallback callback) {
        this.payManager = payManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(SubmitOrderResp result) {
        if (result != null && payManager != null) {
            payManager.mOrderId = result.getGorderId();
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(int errorCode, String reason, Object loadFromCache) {
        if (callback != null) {
            callback.onFailure(errorCode, reason, loadFromCache instanceof JSONObject ? (JSONObject) loadFromCache : null);
        }
    }
}
