/*
 * Handles the commission request's result for the raise layer screen. On a fresh success it hides
 * the loading view and stores the raise and the returned commission through changeIntYuan2Fen. It
 * then recomputes the sale price as base price plus raise and redraws the screen. Failures are
 * forwarded as error messages, except for one code that is ignored.
 */
package com.allania.star.modules.raiselayer.manager;

import android.text.TextUtils;
import android.view.View;

import com.quanoto.base.util.ToastUtils;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.cookie.WebCookieManager;
import com.allania.star.modules.raiselayer.RaiseLayerPopActivity;
import com.allania.star.modules.raiselayer.RaiseLayerPopActivity$1;
import com.allania.star.modules.raiselayer.model.CommissionResultModel;

/**
 * 请求的回调
 */

public class CommissionResponseListener extends QuanotoRequestEngine.OnResponseWithCacheListener<CommissionResultModel> {

    public final CommissionManager manager;
    /**
     * The raise amount the request was made for, stored through changeIntYuan2Fen on success.
     */
    public final float raisePlus;

    public CommissionResponseListener(CommissionManager manager, float raisePlus) {
        this.manager = manager;
        this.raisePlus = raisePlus;
    }

    public void onResponseSuccess(CommissionResultModel commissionResultModel, boolean isCache) {
        // Cached results are ignored; only a network result updates the screen.
        if (manager.mICallback != null && !isCache) {
            if (commissionResultModel == null) {
                ((RaiseLayerPopActivity$1) manager.mICallback).onReqError("数据异常");
                return;
            }
            RaiseLayerPopActivity$1 callback = (RaiseLayerPopActivity$1) manager.mICallback;
            callback.this$0.mLoadingView.setVisibility(View.GONE);
            callback.this$0.mRaiseModelDelegate.mIntRaisePrice = WebCookieManager.changeIntYuan2Fen(raisePlus);
            callback.this$0.mRaiseModelDelegate.mIntEranPrice = WebCookieManager.changeIntYuan2Fen(commissionResultModel.data);
            // Example: an mIntPrice of 1000 and a converted raise of 250 give an mIntSalePrice of
            // 1250.
            callback.this$0.mRaiseModelDelegate.mIntSalePrice = callback.this$0.mRaiseModelDelegate.mIntPrice
                    + callback.this$0.mRaiseModelDelegate.mIntRaisePrice;
            RaiseLayerPopActivity activity = callback.this$0;
            activity.updateUI(activity.mRaiseModelDelegate);
            String msg = "";
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg, 0);
            }
        }
    }

    public void onResponseFailure(int code, String errorMsg, CommissionResultModel data, boolean isCache) {
        if (manager.mICallback == null) {
            return;
        }
        // This code returns silently. Every other code, cached or not, reaches onReqError.
        final int RAISE_PRICE_NOT_ALLOW = -90008;
        if (code == RAISE_PRICE_NOT_ALLOW) {
            return;
        }
        ((RaiseLayerPopActivity$1) manager.mICallback).onReqError(errorMsg);
    }

}
