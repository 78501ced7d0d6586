/*
 * Handles the bridge call pay_fee_dialog_observer. It parses the payload into a tax model and,
 * when the model has items, shows a fee detail dialog with those items, the title and the detail
 * description. Nothing is sent back through the callback.
 */
package com.quanoto.modules.pay.event;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.base.util.DialogUtil;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.modules.pay.adapter.FeeDetailAdapter;
import com.quanoto.modules.pay.model.OrderFormTaxModel;
import com.quanoto.modules.pay.widget.FeeDetailDialog;
import com.allania.star.sdk.jsbridge.listener.JsCallback;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

/**
 * 关税明细页
 */
public class FeeDialogObserver implements JsObserver {
    @Override
    public void onEvent(Context context, int msg ,JSONObject data, final JsCallback jsCallback) throws JSONException, NumberFormatException {
        // The payload is serialized to a string and parsed again to bind it to the model class, so
        // a null data throws here.
        OrderFormTaxModel orderFormPayWayInfo  = JSON.parseObject(data.toJSONString(), OrderFormTaxModel.class);
        // An empty or missing item list shows no dialog at all.
        if(!ObjectUtil.isEmpty(orderFormPayWayInfo.getItemList())){
            FeeDetailDialog dialog = new FeeDetailDialog(context);
            dialog.setAdapter(new FeeDetailAdapter(context, orderFormPayWayInfo.getItemList()))
                    .setTitle(orderFormPayWayInfo.getTitle())
                    .setDesc(orderFormPayWayInfo.getDetailDesc());
            DialogUtil.show(dialog);
        }
    }
    @Override
    public String getJsMethod() {
        return "pay_fee_dialog_observer";
    }

}
