/*
 * Tests the cart screen against LocalApiServer. Each test agrees consent and opens the server in
 * try-with-resources. It registers canned JSON for /api/cart, /api/cart/update and
 * /api/cart/suggest before CartListActivity is built, so the requests the screen makes while
 * loading find their answers. The first test checks the row count and that suggestions are fetched
 * with GET. The second taps a goods row's "+" with real touch events and checks that the POSTed
 * update carries the new count.
 */
package com.quanoto.modules.cartkula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shopping cart screen (manifest entry): cart goods, invalid goods and suggestions from the app's server. */
@RunWith(RobolectricTestRunner.class)
public class CartListActivityTest {

    // job: Shopping cart: /api/cart fills the list with the warning, valid goods and the invalid-goods section
    @Test
    public void cartLoadsGoods() throws Exception {
        Consent.agree();
        // try-with-resources closes the server at the end of each test, even when an assertion
        // fails.
        try (LocalApiServer server = LocalApiServer.start()) {
            // One valid region with two goods plus one invalid goods item gives at least the five
            // rows counted below.
            server.answer("/api/cart", "{\"code\":0,\"body\":{\"warnMsg\":\"Customs limit\","
                    + "\"cartRegionList\":[{\"cartItemList\":[{\"cartGoods\":{\"goodsId\":1,\"selected\":1}},{\"cartGoods\":{\"goodsId\":2}}]}],"
                    + "\"invalidCartItemList\":[{\"cartGoods\":{\"goodsId\":3,\"errType\":3}}]}}");
            server.answer("/api/cart/suggest", "{\"code\":0,\"body\":{}}");
            CartListActivity cart = Robolectric.buildActivity(CartListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CartListActivity.class)).setup().get();
            // Waits for the screen's own request to /api/cart before looking at the list.
            server.await("/api/cart");
            RecyclerView list = cart.findViewById(R.id.n2);
            // The adapter may not be set at once, so the condition checks for null before counting
            // rows.
            LocalApiServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 5);
            // warning + 2 goods + invalid header + 1 invalid goods
            assertTrue(String.valueOf(list.getAdapter().getItemCount()), list.getAdapter().getItemCount() >= 5);
            assertEquals("GET", server.await("/api/cart/suggest").method);
        }
    }

    // job: Shopping cart, number stepper: a finger on a goods row's "+" raises its count, sent to /api/cart/update
    @Test
    public void plusOnAGoodsRowUpdatesItsCount() throws Exception {
        Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            // sysBuyCount 1 with a range of 1 to 5: one "+" raises it to 2, still within the
            // maximum, which is the count checked at the end.
            String cart = "{\"code\":0,\"body\":{\"cartRegionList\":[{\"cartItemList\":[{\"cartGoods\":{\"goodsId\":1,"
                    + "\"goodsName\":\"Tea\",\"skuDesc\":\"Tin\",\"sysBuyCount\":1,\"minSelectedStore\":1,\"maxSelectedStore\":5}}]}]}}";
            server.answer("/api/cart", cart);
            // The update call gets the same cart answer, so the screen has a valid reply after the
            // change.
            server.answer("/api/cart/update", cart);
            server.answer("/api/cart/suggest", "{\"code\":0,\"body\":{}}");
            CartListActivity screen = Robolectric.buildActivity(CartListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CartListActivity.class)).setup().get();
            // A one-element array lets the lambda store the view it finds, since a lambda can only
            // capture effectively final locals.
            View[] found = new View[1];
            // Waits until "+" exists, is shown and has a nonzero width, because the touch point is
            // computed from its laid-out size.
            LocalApiServer.idleUntil(() -> (found[0] = screen.findViewById(R.id.num_component_add)) != null
                    && found[0].isShown() && found[0].getWidth() > 0);
            View plus = found[0];

            // down and up at the centre of "+", as a finger touches the window
            View root = plus.getRootView();
            int[] at = new int[2];
            // Window coordinates match the coordinate space of events dispatched to the root view.
            plus.getLocationInWindow(at);
            // For example, a 60 by 40 button at window position (500, 300) is touched at (530,
            // 320).
            float x = at[0] + plus.getWidth() / 2f, y = at[1] + plus.getHeight() / 2f;
            // A point outside the root would miss the window, so the tap would never reach "+".
            assertTrue("on screen: " + x + "," + y, x < root.getWidth() && y < root.getHeight());
            long now = SystemClock.uptimeMillis();
            // Both events share one down time and the up comes 50 ms later, forming a single tap;
            // meta state 0 means no modifier keys.
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

            LocalApiServer.Hit update = server.await("/api/cart/update");
            assertEquals("POST", update.method);
            // Spaces are stripped so that both "count":2 and "count": 2 match.
            assertTrue(update.body, update.body.replace(" ", "").contains("\"count\":2"));
        }
    }
}
