// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): how a business step ended: success ("000000"), code, message, data and screen.
package com.netease.epay.sdk.controller;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.event.BaseEvent;

import org.json.JSONObject;

public class ControllerResult {
    public boolean isSuccess;
    public String code;
    public String msg;
    public JSONObject otherParams;
    public FragmentActivity activity;

    public ControllerResult(String code, String msg, JSONObject otherParams, FragmentActivity activity) {
        this.code = code;
        this.msg = msg;
        this.otherParams = otherParams;
        this.activity = activity;
        this.isSuccess = BaseEvent.SUCCESS.equals(code);
    }

    public ControllerResult(BaseEvent event) {
        this(event.code, event.msg, null, event.activity);
    }
}
