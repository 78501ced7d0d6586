/*
 * Adapts the network engine's response listener to the page's UI callback. A success passes the
 * parsed commission on unchanged. A failure passes only the code and message and drops the extra
 * object.
 */
package com.allania.star.shop.modules.commission.api;

import com.quanoto.base.service.login.model.ShopCommission;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;

/**
 * Hands the commission response on to the page's callback.
 */
public class ShopCommissionCallback implements QuanotoRequestEngine.OnResponseListener<ShopCommission> {

    /**
     * Each response calls this without a null check, so it must be non-null.
     */
    private final BaseManager.UIDataCallBack<ShopCommission> mCallback;

    public ShopCommissionCallback(BaseManager.UIDataCallBack<ShopCommission> callback) {
        mCallback = callback;
    }

    @Override
    public void onResponseSuccess(ShopCommission data) {
        mCallback.onSuccess(data);
    }

    @Override
    public void onResponseFailure(int errCode, String errStr, Object extra) {
        mCallback.onFail(errCode, errStr);
    }
}
