package com.quanoto.modules.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradelor.title.TitleLayout;
import com.quanoto.base.ui.pulltorefresh.PullToRefreshLoadMoreListView;
import com.quanoto.modules.net.LocalApiServer;
import com.quanoto.modules.order.OrderEvent;
import com.quanoto.modules.order.model.IOrderItem;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

/** Order list: tabs by status with counts, paging and search, loaded from /api/user/order. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    private static final String PAGE = "{\"code\":0,\"body\":{\"pageNo\":%d,\"totalPage\":2,"
            + "\"statusStatic\":{\"statusUnpaid\":3,\"statusPaid\":150,\"statusSend\":0,\"statusSuccess\":1},"
            + "\"gorderList\":[{\"gorderId\":\"g%d\",\"shopName\":\"Tea shop\",\"orderList\":[{\"gorderId\":\"g%d\","
            + "\"orderId\":\"o%d\",\"orderItemList\":[{\"productName\":\"Green tea\",\"buyCount\":1}]}]}]}}";

    private OrderListActivity open(Activity from, int tab) {
        while (shadowOf(from).getNextStartedActivity() != null) ; // the start's own next screen
        OrderListActivity.launch(from, tab);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
    }

    // job: Order list: the start tab's orders and counts load; the last row pages on; another tab reloads
    @Test
    public void tabLoadsOrdersCountsAndPages() throws Exception {
        ShadowProcess.setPid(4242); // the main process, as on a device (Robolectric's pid 0 names no process)
        Activity from = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/user/order", String.format(PAGE, 1, 1, 1, 1));
            OrderListActivity list = open(from, OrderListActivity.TAB_WAITING_FOR_PAY);
            LocalApiServer.Hit first = server.await("/api/user/order");
            assertTrue(first.query, first.query.contains("tradeStatus=0") && first.query.contains("pageNo=1"));
            TextView unpaid = list.findViewById(R.id.aew);
            LocalApiServer.idleUntil(() -> "3".equals(unpaid.getText().toString()));
            assertEquals("99+", ((TextView) list.findViewById(R.id.aey)).getText().toString());
            assertTrue(((RadioButton) list.findViewById(R.id.aev)).isChecked());
            PullToRefreshLoadMoreListView pull = list.findViewById(R.id.iq);
            ListView rows = pull.getRefreshableView();
            int firstPage = rows.getAdapter().getCount();
            assertTrue(firstPage > 1);

            // scrolled to the end: the next page is asked for and added
            server.answer("/api/user/order", String.format(PAGE, 2, 2, 2, 2));
            pull.onScroll(rows, 0, firstPage, firstPage);
            pull.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            ShadowLooper.idleMainLooper(); // the scroll's own UI work, before page two's answer can be back
            LocalApiServer.idleUntil(() -> server.hits.size() == 2);
            assertTrue(server.hits.get(1).query.contains("pageNo=2"));
            LocalApiServer.idleUntil(() -> rows.getAdapter().getCount() > firstPage);

            // the All tab asks without a status
            list.findViewById(R.id.aeu).performClick();
            LocalApiServer.idleUntil(() -> server.hits.size() == 3);
            assertFalse(server.hits.get(2).query.contains("tradeStatus"));
            assertTrue(((RadioButton) list.findViewById(R.id.aeu)).isChecked());
        }
    }

    // job: Order search: a search word opens the search result screen with it
    @Test
    public void searchOpensResults() throws Exception {
        ShadowProcess.setPid(4242); // the main process, as on a device (Robolectric's pid 0 names no process)
        Activity from = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/user/order", String.format(PAGE, 1, 1, 1, 1));
            OrderListActivity list = open(from, OrderListActivity.TAB_ALL_ORDER);
            list.onTitleAction(32768);
            EditText search = (EditText) ((TitleLayout) list.findViewById(R.id.in)).getSearchView();
            search.setText("tea");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(OrderSearchResultActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("tea", next.getStringExtra("search_key"));
        }
    }

    // a tab that had no orders hides its empty view once a reload brings some
    @Test
    public void reloadWithOrdersHidesEmptyView() throws Exception {
        ShadowProcess.setPid(4242); // the main process, as on a device (Robolectric's pid 0 names no process)
        Activity from = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/user/order", "{\"code\":0,\"body\":{\"pageNo\":1,\"totalPage\":1,\"gorderList\":[]}}");
            OrderListActivity list = open(from, OrderListActivity.TAB_ALL_ORDER);
            View empty = list.findViewById(R.id.is);
            LocalApiServer.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
            ListView rows = ((PullToRefreshLoadMoreListView) list.findViewById(R.id.iq)).getRefreshableView();
            int none = rows.getAdapter().getCount();
            server.answer("/api/user/order", String.format(PAGE, 1, 1, 1, 1));
            OrderEvent.changeOrderState(null, null, 3);
            LocalApiServer.idleUntil(() -> rows.getAdapter().getCount() > none);
            assertEquals(View.GONE, empty.getVisibility());
        }
    }

    // a reload asked for while the next page is still on its way ends with page one alone
    @Test
    public void reloadDuringNextPageKeepsPageOne() throws Exception {
        ShadowProcess.setPid(4242); // the main process, as on a device (Robolectric's pid 0 names no process)
        Activity from = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/user/order", String.format(PAGE, 1, 1, 1, 1));
            OrderListActivity list = open(from, OrderListActivity.TAB_ALL_ORDER);
            PullToRefreshLoadMoreListView pull = list.findViewById(R.id.iq);
            ListView rows = pull.getRefreshableView();
            LocalApiServer.idleUntil(() -> !gorderIds(rows.getAdapter()).isEmpty());
            List<String> pageOne = gorderIds(rows.getAdapter());
            int firstPage = rows.getAdapter().getCount();

            // the next page is asked for, and before its answer is taken in an order event reloads page one
            server.answer("/api/user/order", String.format(PAGE, 2, 2, 2, 2));
            pull.onScroll(rows, 0, firstPage, firstPage);
            pull.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            ShadowLooper.idleMainLooper(); // the scroll's own UI work, before page two's answer can be back
            waitWithoutLooper(() -> server.hits.size() == 2);
            assertTrue(server.hits.get(1).query.contains("pageNo=2"));
            waitWithoutLooper(() -> !shadowOf(Looper.getMainLooper()).isIdle()); // page two's answer waits on the main looper
            Thread.sleep(200);
            server.answer("/api/user/order", String.format(PAGE, 1, 1, 1, 1));
            OrderEvent.changeOrderState(null, null, 3);
            waitWithoutLooper(() -> server.hits.size() == 3);
            assertTrue(server.hits.get(2).query.contains("pageNo=1"));
            // page two's answer is taken first, then page one's, which replaces it
            LocalApiServer.idleUntil(() -> pageOne.equals(gorderIds(rows.getAdapter())));
        }
    }

    private static void waitWithoutLooper(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static List<String> gorderIds(Adapter adapter) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof IOrderItem) {
                ids.add(((IOrderItem) item).getGorderId());
            }
        }
        return ids;
    }
}
