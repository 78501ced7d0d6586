/*
 * Handles the bridge call pay_vip_info_observer. It parses the "orderForm" object from the payload
 * and shows a member info dialog filled from its vip info view. The callback is never used.
 */
package com.quanoto.modules.pay.event;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.pay.model.refactor.PayPreviewModel;
import com.quanoto.modules.pay.widget.VipInfoDialog;
import com.allania.star.sdk.jsbridge.listener.JsCallback;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

/**
 * 会员信息表单
 */
public class MemberFormObserver implements JsObserver {
    @Override
    public void onEvent(Context context, int msg ,JSONObject data, final JsCallback jsCallback) throws JSONException, NumberFormatException {
        // Unlike the invoice observer, this does not null-check data, so a null payload or a
        // missing "orderForm" key throws a NullPointerException.
        PayPreviewModel payPreviewModel = com.alibaba.fastjson.JSON.parseObject(data.get("orderForm").toString(), PayPreviewModel.class);
        if(payPreviewModel != null){
                VipInfoDialog vipInfoDialog = new VipInfoDialog(context);
                vipInfoDialog.setData(payPreviewModel.getVipInfoView());
                vipInfoDialog.show();
        }
    }
    @Override
    public String getJsMethod() {
        return "pay_vip_info_observer";
    }


}
