/*
 * Opens the order detail screen for a logged-in user against a local server. One test checks the
 * order request's query and that the status title and tracking line from the answer are shown. The
 * other checks that an order event with an empty gorder id makes the screen ask for the same order
 * again. In both tests PhoneLogin.logIn is handed the server before any order answer is
 * registered.
 */
package com.quanoto.modules.order.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.net.LocalApiServer;
import com.quanoto.modules.order.OrderEvent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Order detail: one order's status and its latest tracking line, loaded from /api/user/order/<gorderId>. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    // job: Order detail, logistics: the intent the order list builds loads that order (for a logged-in user); status and tracking show
    @Test
    public void detailShowsStatusAndTracking() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            PhoneLogin.logIn(server);
            server.answer("/api/user/order/g1", "{\"code\":0,\"body\":{\"orderFormAddress\":{\"name\":\"Li\",\"mobile\":\"13800000000\"},"
                    + "\"gorderInvoiceInfo\":{\"showInvoice\":0},\"gorder\":{\"gorderId\":\"g1\",\"gorderStatusTitle\":\"Shipped\","
                    + "\"orderList\":[{\"gorderId\":\"g1\",\"orderId\":\"o1\",\"orderStatus\":2,\"orderItemList\":[{\"productName\":\"Tea\"}],"
                    + "\"wayBill4View\":{\"wayBill\":[{\"context\":\"Left Hangzhou\",\"time\":\"10:00\"}]}}]}}}");
            // The extras are named as the order list builds them. merged_status false is expected
            // to appear in the query as mergedStatus=0, alongside orderId=o1.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                    .putExtra("gorder_id", "g1").putExtra("order_id", "o1").putExtra("merged_status", false);
            OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
            LocalApiServer.Hit hit = server.await("/api/user/order/g1");
            assertTrue(hit.query, hit.query.contains("mergedStatus=0") && hit.query.contains("orderId=o1"));
            // contentEquals compares the CharSequence from getText without converting it. The loop
            // runs the main looper until the parsed answer has set the status title.
            LocalApiServer.idleUntil(() -> "Shipped".contentEquals(((TextView) detail.findViewById(R.id.ae6)).getText()));
            TextView tracking = detail.findViewById(R.id.ae9);
            // The tracking line is expected to contain the context of the first wayBill entry. The
            // text is passed as the message so a mismatch shows it.
            assertTrue(String.valueOf(tracking.getText()), tracking.getText().toString().contains("Left Hangzhou"));
        }
    }

    // an order event without a gorder id reloads the order on screen
    @Test
    public void eventWithoutGorderIdReloadsThisOrder() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            PhoneLogin.logIn(server);
            // Only gorder_id is given, and no answer is registered, so the server replies 404 with
            // no body. This test counts requests only.
            Robolectric.buildActivity(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    OrderDetailActivity.class).putExtra("gorder_id", "g1")).setup();
            // Waiting for the first load makes sure the count checked below starts from one
            // request.
            server.await("/api/user/order/g1");
            // The event carries order id o1, an empty gorder id and state 3.
            OrderEvent.changeOrderState("o1", "", 3);
            // idleUntil returns as soon as exactly two requests to this path are recorded, meaning
            // the event caused one reload.
            LocalApiServer.idleUntil(() -> server.hits.stream().filter(h -> h.path.equals("/api/user/order/g1")).count() == 2);
        }
    }
}
