package com.allania.star.modules.raiselayer.manager;

import androidx.annotation.Nullable;

import com.quanoto.modules.net.RequestEngine;
import com.allania.star.modules.raiselayer.model.CommissionResultModel;

/**
 * 请求的回调: hands the commission that the raise earns, or the failure, to the manager's callback.
 */
public final class CommissionRequestCallback implements RequestEngine.Callback2<CommissionResultModel> {
    // The server refuses this raise; no error is shown and the earnings stay as they are.
    private static final int RAISE_PRICE_NOT_ALLOW = -90008;

    public final CommissionManager manager;
    public final float plusPrice;

    public CommissionRequestCallback(CommissionManager manager, float plusPrice) {
        this.manager = manager;
        this.plusPrice = plusPrice;
    }

    @Override
    public void onSuccess(CommissionResultModel result) {
        if (manager.callback == null) {
            return;
        }
        // A missing model is reported as a data error and no prices change.
        if (result == null) {
            manager.callback.onReqError("数据异常");
            return;
        }
        manager.callback.onReqSuccess(plusPrice, result.data);
    }

    @Override
    public void onFailure(int errorCode, String reason, @Nullable Object loadFromCache) {
        if (manager.callback == null || errorCode == RAISE_PRICE_NOT_ALLOW) {
            return;
        }
        manager.callback.onReqError(reason);
    }
}
