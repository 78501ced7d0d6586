/*
 * Handles the save request's result for the raise layer screen, with status choosing the success
 * toast. On a fresh success it hides the loading view and records a click. It then posts an
 * UpdateGoods event over EventBus and returns the raise model as JSON with RESULT_OK before
 * finishing the activity. On failure it hides the loading view, toasts the message and logs it
 * with the goods id when one is available.
 */
package com.allania.star.modules.raiselayer.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quanoto.base.util.RecordLog;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.cookie.WebCookieManager;
import com.allania.base.event.BizEvent;
import com.allania.base.raiselayer.model.RaiseModel;
import com.allania.base.service.raiselayer.event.UpdateGoods;
import com.allania.base.service.raiselayer.event.UpdateGoodsModel;
import com.allania.star.modules.raiselayer.RaiseLayerPopActivity$2;

import de.greenrobot.event.EventBus;

// 请求回调
public class SaveResponseListener extends QuanotoRequestEngine.OnResponseWithCacheListener<Void> {
    public final SaveManager manager;
    /**
     * The action type from the caller. TextUtils.equals is used, so a null status matches neither
     * "onShelf" nor "updatePrice", and then no toast is shown.
     */
    public final String status;

    public SaveResponseListener(SaveManager saveManager, String str) {
        this.manager = saveManager;
        this.status = str;
    }

    public void onResponseSuccess(Void data, boolean isCache) {
        String msg = "";
        // Cached successes are ignored, so only a network result closes the screen.
        if (manager.mICallback != null && !isCache) {
            if (TextUtils.equals(status, "onShelf")) {
                msg = "上架成功";
            } else if (TextUtils.equals(status, "updatePrice")) {
                msg = "保存成功";
            }
            RaiseLayerPopActivity$2 callback = (RaiseLayerPopActivity$2) manager.mICallback;
            callback.this$0.mLoadingView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg, 0);
            }
            WebCookieManager.dotUTClick(callback.this$0, "addtoshop", null);
            // The event carries the goods id as a string, plus the sale and earn prices from the
            // same raise model that goes into the result intent.
            BizEvent event = new BizEvent<>(new UpdateGoods(new UpdateGoodsModel(
                    String.valueOf(callback.this$0.mRaiseModelDelegate.getRaiseModel().mGoodsIs),
                    callback.this$0.mRaiseModelDelegate.getRaiseModel().mSalePrice,
                    callback.this$0.mRaiseModelDelegate.getRaiseModel().mEarnPrice, 1, 1)));
            // The event is posted on the default bus, so any subscriber registered there receives
            // it.
            EventBus.getDefault().post(event);
            Intent intent = new Intent();
            intent.putExtra("raise_info_object",
                    RaiseModel.toJsonString(callback.this$0.mRaiseModelDelegate.getRaiseModel()));
            // The result must be set before finish so that the caller receives
            // "raise_info_object".
            callback.this$0.setResult(Activity.RESULT_OK, intent);
            callback.this$0.finish();
        }

    }

    public void onResponseFailure(int errorCode, String errorMsg, Void data, boolean isCache) {
        // Failures are handled whether or not isCache is set.
        if (manager.mICallback != null) {
            RaiseLayerPopActivity$2 callback = (RaiseLayerPopActivity$2) manager.mICallback;
            callback.this$0.mLoadingView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.show(errorMsg, 0);
            }
            String log = "onReqError msg = " + errorMsg;
            // Example log: "onReqError msg = timeout, goodsId = 42". The goodsId part is added
            // only when the delegate exists.
            RecordLog.e("SaveManager",
                    callback.this$0.mRaiseModelDelegate != null
                    ? log + ", goodsId = " + callback.this$0.mRaiseModelDelegate.mGoodsId
                    : log);
        }
    }
}
