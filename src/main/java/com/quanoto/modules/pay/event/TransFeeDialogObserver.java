/*
 * Handles the bridge call pay_trans_fee_dialog_observer. It parses the payload's "list" array into
 * postage detail rows and shows them in the shared fee detail dialog, titled from a string
 * resource. Nothing is returned through the callback.
 */
package com.quanoto.modules.pay.event;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zalmefen.yiupin.R;
import com.quanoto.base.util.DialogUtil;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.modules.pay.adapter.PostageDetailAdapter;
import com.quanoto.modules.pay.model.OrderFormPostageDetail;
import com.quanoto.modules.pay.widget.FeeDetailDialog;
import com.allania.star.sdk.jsbridge.listener.JsCallback;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import java.util.List;

/**
 * 运费详情
 */
public class TransFeeDialogObserver implements JsObserver {
    @Override
    public void onEvent(Context context, int msg ,JSONObject data, final JsCallback jsCallback) throws JSONException, NumberFormatException {
        // A missing "list" key makes getJSONArray return null and toJSONString throw, so the page
        // must send the array even when it is empty.
        List<OrderFormPostageDetail> orderFormPostageDetails = JSON.parseArray(data.getJSONArray("list").toJSONString(), OrderFormPostageDetail.class);
        // An empty list shows no dialog.
        if(!ObjectUtil.isEmpty(orderFormPostageDetails)){
            FeeDetailDialog dialog = new FeeDetailDialog(context);
            // Unlike the tax dialog, this one sets no description.
            dialog.setAdapter(new PostageDetailAdapter(context,orderFormPostageDetails)).setTitle(context.getString(R.string.eo));
            DialogUtil.show(dialog);
        }
    }
    @Override
    public String getJsMethod() {
        return "pay_trans_fee_dialog_observer";
    }

}
