/*
 * Forwards the answer of the order preview request to the handler's callback, the OrderPayModel on
 * success or the code and reason on failure, in the same way as the pay-way fetch.
 */
package com.quanoto.modules.pay.manager;

import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.pay.model.OrderPayModel;

/**
 * Ends the order preview request: the previewed order, or the server's failure, goes to the
 * popup's callback.
 */
public class PreviewEndListener implements RequestEngine.Callback2<OrderPayModel> {
    public final PayManager payManager;
    public final BrickCallbacks.RequestHandler handler;

    public PreviewEndListener(PayManager payManager, BrickCallbacks.RequestHandler handler) {
        this.payManager = payManager;
        this.handler = handler;
    }

    @Override
    public void onSuccess(OrderPayModel result) {
        // Both the handler and its callback are checked, so if either is missing the answer is
        // dropped silently.
        if (handler != null && handler.callback != null) {
            handler.callback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(int errorCode, String reason, Object loadFromCache) {
        // Only the error code and reason go on; loadFromCache is dropped.
        if (handler != null && handler.callback != null) {
            handler.callback.onFailure(errorCode, reason);
        }
    }
}
