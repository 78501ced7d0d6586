// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the parameters of the risk-check and password-reset steps.
package com.netease.epay.sdk.controller;

import com.netease.epay.sdk.base.util.LogicUtil;

import org.json.JSONObject;

public final class ControllerJsonBuilder {
    private ControllerJsonBuilder() {
    }

    /** The request that met the risk check, and the server's reply to it. */
    public static JSONObject getRiskJson(JSONObject request, Object response) {
        JSONObject json = new JSONObject();
        LogicUtil.jsonPut(json, "request", request);
        LogicUtil.jsonPut(json, "response", String.valueOf(response));
        return json;
    }

    public static JSONObject getResetPwdJson(boolean isFromPay, int type) {
        JSONObject json = new JSONObject();
        LogicUtil.jsonPut(json, "isFromPay", isFromPay);
        LogicUtil.jsonPut(json, "type", type);
        return json;
    }
}
