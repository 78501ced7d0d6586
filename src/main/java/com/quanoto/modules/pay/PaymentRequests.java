package com.quanoto.modules.pay;

import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.pay.manager.PayJsonParser;
import com.quanoto.modules.pay.model.PaymentInfoModel;
import com.quanoto.modules.pay.model.PaymentsModel;

/**
 * Parsers and callbacks of PaymentView's two requests: the pay methods of an order and the pay url
 * of the chosen method.
 */
public final class PaymentRequests {

    private PaymentRequests() {
    }

    public static class PayUrlParser extends PayJsonParser<PaymentInfoModel> {
        public PayUrlParser() {
            super(PaymentInfoModel.class);
        }
    }

    public static class PayWayParser extends PayJsonParser<PaymentsModel> {
        public PayWayParser() {
            super(PaymentsModel.class);
        }
    }

    /** Hands the pay url (or the failure) on to the caller. */
    public static class PayUrlListener implements RequestEngine.Callback2<PaymentInfoModel> {
        private final BrickCallbacks.ResultCallback callback;

        public PayUrlListener(BrickCallbacks.ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(PaymentInfoModel result) {
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        @Override
        public void onFailure(int errorCode, String reason, Object loadFromCache) {
            if (callback != null) {
                callback.onFailure(errorCode, reason);
            }
        }
    }

    /** Hands the pay methods (or the failure) on to the handler's callback. */
    public static class PayWayListener implements RequestEngine.Callback2<PaymentsModel> {
        private final BrickCallbacks.RequestHandler handler;

        public PayWayListener(BrickCallbacks.RequestHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onSuccess(PaymentsModel result) {
            if (handler != null && handler.callback != null) {
                handler.callback.onSuccess(result);
            }
        }

        @Override
        public void onFailure(int errorCode, String reason, Object loadFromCache) {
            if (handler != null && handler.callback != null) {
                handler.callback.onFailure(errorCode, reason);
            }
        }
    }
}
