// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the end of a business that the host is told of: which business, whether it
// succeeded, and the code and message of a failure.
package com.netease.epay.sdk.base.event;

public class EpayEvent {
    public int biztype;
    public boolean isSucc;
    public String quickPayId;
    public String code;
    public String desp;
}
