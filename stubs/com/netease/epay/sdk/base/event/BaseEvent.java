// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): how a step of a business ended: a result code ("000000" is success), a message
// and the screen it ended on.
package com.netease.epay.sdk.base.event;

import androidx.fragment.app.FragmentActivity;

public class BaseEvent {
    public static final String SUCCESS = "000000";

    public String code;
    public String msg;
    public FragmentActivity activity;
    public boolean isSuccess;

    public BaseEvent(String code, String msg, FragmentActivity activity) {
        this.code = code;
        this.msg = msg;
        this.activity = activity;
        this.isSuccess = SUCCESS.equals(code);
    }
}
