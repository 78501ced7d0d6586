/*
 * Checks with Robolectric that a click on the coupon panel's no-network refresh button reaches the
 * listener registered on the view.
 */
package com.allania.star.goodsdetail.modules.detail.widget;

import static org.junit.Assert.assertEquals;

import com.zalmefen.yiupin.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The coupon panel's no-network state: tapping refresh asks the host to reload. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailCouponLoadingViewTest {
    @Test
    public void refreshTapAsksHostToReload() {
        GoodsDetailCouponLoadingView view = new GoodsDetailCouponLoadingView(RuntimeEnvironment.getApplication());
        AtomicInteger reloads = new AtomicInteger();
        view.setOnNetWrongRefreshListener(reloads::incrementAndGet);
        // Switching to the no-network state before the click puts the panel in the state under
        // test; the assertion expects exactly one reload per tap, so a listener called twice would
        // fail.
        view.noNetworkShow();
        view.findViewById(R.id.loading_load_refresh).performClick();
        assertEquals(1, reloads.get());
    }
}
