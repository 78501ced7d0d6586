/*
 * Handles the bridge call pay_invoice_form_observer. It reads the "orderForm" object from the
 * payload, copies only its invoice preview into a new Order, and opens an invoice form dialog on
 * that order. When the user submits, the chosen invoice is returned to the page through the JS
 * callback with message 1, and the dialog is dismissed.
 */
package com.quanoto.modules.pay.event;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.base.util.DialogUtil;
import com.quanoto.modules.pay.model.AppOrderInvoicePreview;
import com.quanoto.modules.pay.model.Order;
import com.quanoto.modules.pay.model.refactor.PayPreviewModel;
import com.quanoto.modules.pay.widget.InvoiceFormDialog;
import com.allania.star.sdk.jsbridge.listener.JsCallback;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 发票信息
 */
public class InvoiceFormObserver implements JsObserver {
    @Override
    public void onEvent(Context context, int msg ,JSONObject data, final JsCallback jsCallback) throws JSONException, NumberFormatException {
        if (data != null) {
            // "orderForm" must be present: a missing key makes get return null, and the toString
            // call then throws.
            PayPreviewModel payPreviewModel = com.alibaba.fastjson.JSON.parseObject(data.get("orderForm").toString(), PayPreviewModel.class);
            if(payPreviewModel != null){
                    Order order = new Order();
                    order.setOrderInvoicePreview(payPreviewModel.getOrderInvoicePreview());
                    final InvoiceFormDialog invoiceFormDialog = new InvoiceFormDialog(context);
                    invoiceFormDialog.init(order, new InvoiceFormDialog.DialogSubmitLister() {
                        @Override
                        public void onInvoiceSubmitted(AppOrderInvoicePreview orderInvoiceBean, boolean isNeedInvoice, int invoiceType) {
                            // Only the invoice object is forwarded to the page; isNeedInvoice and
                            // invoiceType are not used.
                            confirmInvoice(context, jsCallback, orderInvoiceBean);
                            invoiceFormDialog.dismiss();
                        }
                    },data.getInteger("isShowKeyboard"));
                    invoiceFormDialog.onDismissListener = dialog -> {
                    };
                    DialogUtil.show(invoiceFormDialog);
            }
        }
    }
    @Override
    public String getJsMethod() {
        return "pay_invoice_form_observer";
    }

    private static final int MSG_SUBMIT_INVOICE = 1;

    public void confirmInvoice(Context context,final JsCallback jsCallback,
                               AppOrderInvoicePreview invoice) {
        // With no callback, the submitted invoice is dropped without any notice.
        if (jsCallback != null) {
            Map<String, Object> json = new HashMap<String, Object>(2);
            json.put("orderInvoice", invoice);
            // The map becomes a fastjson JSONObject, so the page receives an object whose
            // "orderInvoice" key holds the invoice serialized as JSON fields.
            JSONObject jsonObject = (JSONObject) JSON.toJSON(json);
            jsCallback.onCallback(context, MSG_SUBMIT_INVOICE, jsonObject);
        }
    }

}
