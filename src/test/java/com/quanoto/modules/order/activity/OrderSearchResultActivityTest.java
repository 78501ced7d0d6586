/*
 * Checks that an order search started offline shows no results and sends nothing to the server.
 * Once the network is back and the retry view is tapped, the search asks /api/user/order with the
 * search word and fills the pull-to-refresh list. LocalApiServer answers that path with PAGE and
 * records each request. The order of steps matters: the network is cleared before the activity is
 * built, so its first load meets no active network.
 */
package com.quanoto.modules.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.quanoto.base.ui.pulltorefresh.PullToRefreshListView;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** Order search results: the orders that match the search word, from /api/user/order. */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchResultActivityTest {
    /**
     * A single page (pageNo 1 of totalPage 1) holding one group order "g1" with one order "o1" and
     * one item, returned for every request to /api/user/order.
     */
    private static final String PAGE = "{\"code\":0,\"body\":{\"pageNo\":1,\"totalPage\":1,"
            + "\"gorderList\":[{\"gorderId\":\"g1\",\"shopName\":\"Tea shop\",\"orderList\":[{\"gorderId\":\"g1\","
            + "\"orderId\":\"o1\",\"orderItemList\":[{\"productName\":\"Green tea\",\"buyCount\":1}]}]}]}}";

    // a search made offline shows its results once the retry finds the network back
    @Test
    public void retryAfterOfflineShowsResults() throws Exception {
        ShadowProcess.setPid(4242); // the main process, as on a device (Robolectric's pid 0 names no process)
        Activity from = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/user/order", PAGE);
            ConnectivityManager cm = (ConnectivityManager) from.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The online network info is kept so that the very same one can be put back for the
            // retry.
            NetworkInfo online = cm.getActiveNetworkInfo();
            // This must come before buildActivity, because the first search runs in setup() and
            // has to find no active network.
            shadowOf(cm).setActiveNetworkInfo(null);
            Intent intent = new Intent(from, OrderSearchResultActivity.class)
                    .putExtra(OrderSearchResultActivity.INTENT_IN_STR_SEARCH_KEY, "tea");
            OrderSearchResultActivity search = Robolectric.buildActivity(OrderSearchResultActivity.class, intent).setup().get();
            PullToRefreshListView pull = search.findViewById(R.id.iu);
            assertEquals(View.GONE, pull.getVisibility());
            // The empty hits list shows that the offline path made no call at all, not one that
            // failed.
            assertTrue(server.hits.isEmpty());

            shadowOf(cm).setActiveNetworkInfo(online);
            search.findViewById(R.id.loading_load_refresh).performClick();
            // await blocks until the request arrives, and its query carries the intent's search
            // key "tea" as searchCond.
            assertTrue(server.await("/api/user/order").query.contains("searchCond=tea"));
            ListView rows = pull.getRefreshableView();
            // idleUntil runs the main looper until the response has filled the list's adapter.
            LocalApiServer.idleUntil(() -> rows.getAdapter().getCount() > 1);
            assertEquals(View.VISIBLE, pull.getVisibility());
        }
    }
}
