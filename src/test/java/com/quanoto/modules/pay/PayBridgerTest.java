package com.quanoto.modules.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.order.model.SubmitOrderResp;
import com.quanoto.modules.pay.activity.PayPopWindowActivity;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pay Weex module: the checkout page's "payBridger" module, as the start registers it. */
@RunWith(RobolectricTestRunner.class)
public class PayBridgerTest {

    // job: Pay Weex module "payBridger": startPay opens the payment popup with the submitted order
    @Test
    public void startPayOpensPaymentPopup() throws Exception {
        Activity page = Consent.agree();
        PayBridger module = (PayBridger) WXSDKEngine.getModule("payBridger").getDeclaredConstructor().newInstance();
        module.mWXSDKInstance = new WXSDKInstance(page);
        JSONObject order = new JSONObject();
        order.put("gorderId", "g9");
        order.put("orderId", "o9");
        while (shadowOf(page).getNextStartedActivity() != null) ; // the start's own next screen
        module.startPay(order, null);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PayPopWindowActivity.class.getName(), intent.getComponent().getClassName());
        SubmitOrderResp resp = (SubmitOrderResp) intent.getSerializableExtra(PayPopWindowActivity.SUBMIT_ORDER_RESP);
        assertEquals("g9", resp.getGorderId());
    }
}
