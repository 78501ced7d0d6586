package com.quanoto.modules.pay.manager;

import com.quanoto.modules.pay.model.PayWayInfo;

/**
 * Parses the pay ways of an order for PayWaysView.
 */
public class PayWayParser extends PayJsonParser<PayWayInfo> {
    public final PayManager payManager;

    public PayWayParser(PayManager payManager) {
        super(PayWayInfo.class);
        this.payManager = payManager;
    }
}
