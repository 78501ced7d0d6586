// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the host's callback of a business, told how it ended.
package com.netease.epay.sdk.core;

import com.netease.epay.sdk.base.event.EpayEvent;

public interface EpayCallBack {
    void result(EpayEvent event);
}
