// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the name of a business type in its reports: the number as text ("none" for -2,
// no business).
package com.netease.epay.sdk.model;

public final class BizType {
    private BizType() {
    }

    public static String getBizTypeString(int bizType) {
        return bizType == -2 ? "none" : String.valueOf(bizType);
    }
}
