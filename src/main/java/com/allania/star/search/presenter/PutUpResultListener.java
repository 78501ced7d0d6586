/*
 * Handles the raise layer's result for one goods item: on success it marks the item on sale with
 * the returned prices and tells the search view.
 */
package com.allania.star.search.presenter;

import android.app.Activity;
import android.content.Intent;

import app.activity.ActivityResultCallback;

import com.zalmefen.yiupin.R;
import com.allania.base.raiselayer.model.RaiseModel;
import com.allania.star.search.model.GoodsData;

import app.util.StringUtils;

public final class PutUpResultListener implements ActivityResultCallback {

    public final GoodsData goods;
    public final PutUpTarget target;
    public PutUpResultListener(GoodsData goods, PutUpTarget target) {
        this.goods = goods;
        this.target = target;
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        GoodsData g = goods;
        PutUpTarget putUpTarget = target;
        RaiseModel raiseModel = null;
        // A missing intent, a cancel or an unparseable raise_info_object leaves the goods
        // unchanged and sends nothing to the view.
        if(data != null){
            raiseModel = RaiseModel.fromJson(data.getStringExtra("raise_info_object"));
        }
        if (raiseModel != null && resultCode == Activity.RESULT_OK) {
            // Status 0 means on sale; the prices come from the raise layer's reply, not from what
            // was sent to it.
            g.shopGoodsStatus = 0;
            g.shopPrice = raiseModel.mSalePrice;
            g.shopEarnPrice = raiseModel.mEarnPrice;
            // The view receives the target's position and goods, which need not be the same object
            // as goods above; with no target only the data changes.
            if (putUpTarget != null) {
                putUpTarget.presenter.view.onUpdateGoodsStatusSuccess(putUpTarget.position, putUpTarget.goods,
                        StringUtils.getResString(R.string.search_put_up_success));
            }
        }
    }
}
