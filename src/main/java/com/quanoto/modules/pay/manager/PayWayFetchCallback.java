/*
 * Forwards the answer of the pay-way request to the handler's callback: a PayWayInfo on success,
 * or the error code and reason on failure.
 */
package com.quanoto.modules.pay.manager;

import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.pay.model.PayWayInfo;

/**
 * Hands the fetched pay ways (or the failure) on to PayWaysView's callback.
 */
public class PayWayFetchCallback implements RequestEngine.Callback2<PayWayInfo> {
    public final PayManager payManager;
    public final BrickCallbacks.RequestHandler handler;

    public PayWayFetchCallback(PayManager payManager, BrickCallbacks.RequestHandler handler) {
        this.payManager = payManager;
        this.handler = handler;
    }

    @Override
    public void onSuccess(PayWayInfo result) {
        // With no handler or no callback set, the result is dropped and nothing is called.
        if (handler != null && handler.callback != null) {
            handler.callback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(int errorCode, String reason, Object loadFromCache) {
        // The loadFromCache argument is not passed on; the callback gets only the code and reason.
        if (handler != null && handler.callback != null) {
            handler.callback.onFailure(errorCode, reason);
        }
    }
}
