/*
 * Adapts the request engine's response listener to the page's UI callback. Success passes the data
 * through unchanged, while failure passes on only the code and message and drops the extra object.
 */
package com.allania.star.goodsdetail.modules.detail.manager;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;

/**
 * Hands the result of a shelf change request on to the page's listener.
 */
public class ShelvesCallback implements QuanotoRequestEngine.OnResponseListener<Object> {

    private final BaseManager.UIDataCallBack<Object> mListener;

    /**
     * The listener must not be null, because both callbacks call it without a check.
     */
    public ShelvesCallback(BaseManager.UIDataCallBack<Object> listener) {
        mListener = listener;
    }

    @Override
    public void onResponseSuccess(Object data) {
        mListener.onSuccess(data);
    }

    @Override
    public void onResponseFailure(int errCode, String errStr, Object extra) {
        mListener.onFail(errCode, errStr);
    }
}
