package com.quanoto.modules.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bradelor.tab.SmartTabLayout;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Order logistics (an order's "查看物流"): the notice and one tab a parcel, from /api/user/order/logistics/<gid>. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsActivityTest {

    // job: Order logistics: the screen opens on the order's parcels, a tab each, under the server's notice
    @Test
    public void opensWithNoticeAndParcelTabs() throws Exception {
        Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/user/order/logistics/g1", "{\"code\":0,\"body\":{\"noticeTips\":{\"tipsContent\":\"Delayed by snow\"},"
                    + "\"wayBillInfo\":{\"packageCount\":2,\"billList\":[{\"wayBill\":[{\"context\":\"Signed for\",\"time\":\"10:00\"}]},{}]}}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsActivity.class)
                    .putExtra("gid", "g1").putExtra("orderId", "o1"); // as the order detail and order list start it
            LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
            assertTrue(server.await("/api/user/order/logistics/g1").query.contains("orderId=o1"));
            SmartTabLayout tabs = logistics.findViewById(R.id.hl);
            LocalApiServer.idleUntil(() -> tabs.getTabViewList().size() == 2);
            View screen = logistics.getWindow().getDecorView();
            assertTrue(Views.shows(screen, "包裹2"));
            assertTrue(Views.shows(screen, "Delayed by snow"));
            assertTrue(Views.shows(screen, "Signed for"));
        }
    }

    // opened without the order id, the screen shows its empty state instead of loading for ever
    @Test
    public void withoutOrderIdShowsEmptyState() {
        Consent.agree();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsActivity.class).putExtra("gid", "g1");
        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
        assertEquals(View.GONE, logistics.findViewById(R.id.hp).getVisibility());
        assertEquals(View.VISIBLE, logistics.findViewById(R.id.hn).getVisibility());
    }
}
