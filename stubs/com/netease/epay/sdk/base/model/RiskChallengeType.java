// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the extra check the server asks for on a risky payment (read from its replies
// by Gson). No payment server is reached here, so none is ever asked for.
package com.netease.epay.sdk.base.model;

public class RiskChallengeType {
    public String type;
    public String desc;
}
