// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the helper of its instalment (Qvhua) business. That business is not run here,
// so it never holds a callback of its own and failures go to the host's registered callback.
package com.netease.epay.sdk.core;

import android.content.Context;

import com.netease.epay.sdk.base.event.EpayEvent;

public class QvhuaHelper {
    private static final QvhuaHelper instance = new QvhuaHelper();
    private EpayCallBack callBack;

    public static QvhuaHelper getInstance(Context context) {
        return instance;
    }

    public boolean haveCallBack() {
        return callBack != null;
    }

    public void returnCallBackExit(EpayEvent event) {
        EpayCallBack c = callBack;
        callBack = null;
        if (c != null) {
            c.result(event);
        }
    }
}
