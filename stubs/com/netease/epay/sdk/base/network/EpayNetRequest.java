// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): what a request to the payment server was (the tag of its okhttp request): its
// path, parameters, whether it is a home-page request, and the request dumps that the interceptors
// keep for error reports.
package com.netease.epay.sdk.base.network;

import org.json.JSONObject;

public class EpayNetRequest {
    public String url;
    public JSONObject reqParams;
    public boolean isHome;
    public String unusualReqWarder_0;
    public String unusualReqWarder_1;

    public EpayNetRequest(String url, JSONObject reqParams, boolean isHome) {
        this.url = url;
        this.reqParams = reqParams;
        this.isHome = isHome;
    }
}
