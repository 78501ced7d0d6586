package com.quanoto.modules.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.base.util.ViewUtils;
import com.quanoto.modules.authentication.widget.NameAuthDialog;
import com.quanoto.modules.dialog.AlertDialog;
import com.quanoto.modules.net.LocalApiServer;
import com.quanoto.modules.pay.model.Order;
import com.quanoto.modules.pay.model.PayInfo;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.Views;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Checkout popup: the order preview from the app's server fills the order; an order to pay opens its pay ways. */
@RunWith(RobolectricTestRunner.class)
public class PayPopWindowActivityTest {

    // job: Checkout / payment popup: order preview posted, red envelope shown from the answer
    @Test
    public void previewShowsRedEnvelope() throws Exception {
        ShadowProcess.setPid(4242); // the main process, as on a device (Robolectric's pid 0 names no process)
        Activity from = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/user/order/preview", "{\"code\":0,\"body\":{\"orderForm\":{\"gorderId\":\"g1\","
                    + "\"appOrderRedPacket\":{\"redPacketStatus\":1,\"redPacketDesc\":\"Red 5\"},"
                    + "\"orderFormPackages\":[{\"goodsList\":[]}],\"deliveryPackagesLabel\":\"2 parcels\"}}}");
            while (shadowOf(from).getNextStartedActivity() != null) ; // the start's own next screen
            PayPopWindowActivity.launchActivity(from, 1, new Order(), null);
            Intent intent = shadowOf(from).getNextStartedActivity();
            assertEquals(PayPopWindowActivity.class.getName(), intent.getComponent().getClassName());
            PayPopWindowActivity pay = Robolectric.buildActivity(PayPopWindowActivity.class, intent).setup().get();
            LocalApiServer.Hit hit = server.await("/api/user/order/preview");
            assertEquals("POST", hit.method);
            new JSONObject(hit.body);
            TextView envelope = pay.findViewById(R.id.aho);
            LocalApiServer.idleUntil(() -> "Red 5".contentEquals(envelope.getText()));
            assertTrue(pay.findViewById(R.id.ahl).getVisibility() == View.VISIBLE);
            assertEquals("2 parcels", ((TextView) pay.findViewById(R.id.ah7)).getText().toString()); // the delivery row and its sheet
        }
    }

    // job: Checkout / payment popup, pay step: an order to pay opens its pay ways (/api/user/order/payway) in the popup
    @Test
    public void payStepShowsPayWays() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            Activity from = PhoneLogin.logIn(server); // the pay ways are asked for a signed-in user
            server.answer("/api/user/order/payway", "{\"code\":0,\"body\":{\"payAmount\":\"99.00\",\"remainSecond\":1800,"
                    + "\"payWayList\":[{\"value\":2,\"name\":\"Alipay\",\"available\":1}]}}");
            while (shadowOf(from).getNextStartedActivity() != null) ; // the login's own next screen
            PayInfo order = new PayInfo();
            order.setgOrderId("g7");
            PayPopWindowActivity.launchActivity(from, order);
            PayPopWindowActivity pay = Robolectric.buildActivity(PayPopWindowActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            assertTrue(server.await("/api/user/order/payway").query.contains("gorderId=g7"));
            ListView ways = pay.findViewById(R.id.ar2);
            LocalApiServer.idleUntil(() -> ways.getAdapter() != null && ways.getAdapter().getCount() == 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pay.findViewById(R.id.agk).isShown() && pay.findViewById(R.id.agk).getHeight() > 0);
        }
    }

    // job: Checkout / payment popup, invoice: the invoice row opens its sheet with the order's invoice categories
    @Test
    public void invoiceRowOpensItsCategories() throws Exception {
        ShadowProcess.setPid(4242); // the main process, as on a device
        Activity from = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/user/order/preview", "{\"code\":0,\"body\":{\"orderForm\":{\"gorderId\":\"g1\","
                    + "\"orderFormPackages\":[{\"goodsList\":[]}],\"orderInvoicePreview\":{\"invoiceType\":1,"
                    + "\"isOpenInvoice\":1,\"titleTypes\":[{\"type\":1,\"typeDesc\":\"Personal\",\"checked\":1}],"
                    + "\"invoiceCategorys\":[{\"categoryName\":\"Tea\"}]}}}}");
            while (shadowOf(from).getNextStartedActivity() != null) ; // the start's own next screen
            PayPopWindowActivity.launchActivity(from, 1, new Order(), null);
            PayPopWindowActivity pay = Robolectric.buildActivity(PayPopWindowActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            View invoice = pay.findViewById(R.id.ahh);
            LocalApiServer.idleUntil(() -> invoice.getVisibility() == View.VISIBLE);
            invoice.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Views.shows(pay.getWindow().getDecorView(), "Tea"));
        }
    }

    // job: Checkout / payment popup: the preview's show-item info hides the rows it names, and the form is still filled
    @Test
    public void previewHidesTheRowsItNames() throws Exception {
        ShadowProcess.setPid(4242); // the main process, as on a device
        Activity from = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/user/order/preview", "{\"code\":0,\"body\":{\"orderForm\":{\"gorderId\":\"g1\","
                    + "\"orderFormPackages\":[{\"goodsList\":[]}],\"showItemInfo\":{\"hideCoupon\":true,"
                    + "\"hideQuanotoBean\":true,\"hideDispatch\":true}},\"orderVipInfoView\":{\"clickMsg\":\"Join\"}}}");
            while (shadowOf(from).getNextStartedActivity() != null) ; // the start's own next screen
            PayPopWindowActivity.launchActivity(from, 1, new Order(), null);
            PayPopWindowActivity pay = Robolectric.buildActivity(PayPopWindowActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            View loading = pay.findViewById(R.id.agx);
            LocalApiServer.idleUntil(() -> loading.getVisibility() == View.GONE);
            assertEquals(View.GONE, pay.findViewById(R.id.ah5).getVisibility()); // the delivery row, hidden as asked
            assertEquals("Join", ((TextView) pay.findViewById(R.id.ai5)).getText().toString()); // the VIP notice after it
        }
    }

    // job: Checkout / payment popup, invoice: the invoice kept as shown (masked phone untouched) is submitted with the real phone
    @Test
    public void invoiceKeepsTheRealNotifyPhone() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            Activity from = PhoneLogin.logIn(server); // an order is submitted for a signed-in user
            server.answer("/api/user/order/preview", "{\"code\":0,\"body\":{\"orderForm\":{\"gorderId\":\"g1\","
                    + "\"orderFormPackages\":[{\"goodsList\":[]}],\"orderInvoicePreview\":{\"invoiceType\":1,"
                    + "\"isOpenInvoice\":1,\"notifyPhoneNo\":\"13812345678\",\"titleTypes\":[{\"type\":1,\"checked\":1}],"
                    + "\"invoiceCategorys\":[{\"categoryName\":\"Tea\",\"invoiceTypes\":[{\"typeId\":1,\"checked\":1}]}]}},"
                    + "\"defaultContact\":{\"name\":\"Li\",\"address\":\"Road 1\"}}}");
            server.answer("/api/user/order", "{\"code\":0,\"body\":{}}");
            while (shadowOf(from).getNextStartedActivity() != null) ; // the login's own next screen
            PayPopWindowActivity.launchActivity(from, 1, new Order(), null);
            PayPopWindowActivity pay = Robolectric.buildActivity(PayPopWindowActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            View invoice = pay.findViewById(R.id.ahh);
            LocalApiServer.idleUntil(() -> invoice.getVisibility() == View.VISIBLE);
            ViewUtils.lastClickTime = 0; // the other invoice test's tap, in this JVM, is no double tap
            invoice.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("138****5678", ((TextView) pay.findViewById(R.id.aqn)).getText().toString());
            pay.findViewById(R.id.aqs).performClick(); // sure, the phone as shown
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            ((android.widget.CheckBox) pay.findViewById(R.id.ags)).setChecked(true);
            pay.findViewById(R.id.agu).performClick();
            String body = server.await("/api/user/order").body;
            assertTrue(body, body.contains("13812345678"));
        }
    }

    // job: Checkout / payment popup, real-name check: a server error on the identity submission shows its message
    @Test
    public void identityErrorShowsItsDialog() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            Activity from = PhoneLogin.logIn(server); // an order is submitted for a signed-in user
            server.answer("/api/user/order/preview", "{\"code\":0,\"body\":{\"orderForm\":{\"gorderId\":\"g1\","
                    + "\"orderFormPackages\":[{\"goodsList\":[]}]},\"defaultContact\":{\"name\":\"Li\",\"address\":\"Road 1\"}}}");
            server.answer("/api/user/order", "{\"code\":-600,\"msg\":\"\",\"authPrompt\":{\"needVerifyLevel\":1,\"hasAuthInfo\":{}}}");
            server.answer("/api/user/nameAuth", "{\"code\":-1,\"msg\":\"Service busy\"}");
            while (shadowOf(from).getNextStartedActivity() != null) ; // the login's own next screen
            PayPopWindowActivity.launchActivity(from, 1, new Order(), null);
            PayPopWindowActivity pay = Robolectric.buildActivity(PayPopWindowActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            LocalApiServer.idleUntil(() -> pay.findViewById(R.id.agx).getVisibility() == View.GONE);
            ((android.widget.CheckBox) pay.findViewById(R.id.ags)).setChecked(true);
            pay.findViewById(R.id.agu).performClick();
            LocalApiServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NameAuthDialog);
            NameAuthDialog auth = (NameAuthDialog) ShadowDialog.getLatestDialog();
            ((EditText) auth.mRealNameInputLayout.getChildAt(0)).setText("Li");
            ((EditText) auth.mIdCardInputLayout.getChildAt(0)).setText("110101199001011234");
            Views.withText(auth.mContentLayout, "提交").performClick();
            server.await("/api/user/nameAuth");
            LocalApiServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertTrue(Views.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Service busy"));
        }
    }
}
