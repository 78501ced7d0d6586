package com.quanoto.modules.cartkula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/cart", "{\"code\":0,\"body\":{\"warnMsg\":\"Customs limit\","
                    + "\"cartRegionList\":[{\"cartItemList\":[{\"cartGoods\":{\"goodsId\":1,\"selected\":1}},{\"cartGoods\":{\"goodsId\":2}}]}],"
                    + "\"invalidCartItemList\":[{\"cartGoods\":{\"goodsId\":3,\"errType\":3}}]}}");
            server.answer("/api/cart/suggest", "{\"code\":0,\"body\":{}}");
            CartListActivity cart = Robolectric.buildActivity(CartListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CartListActivity.class)).setup().get();
            server.await("/api/cart");
            RecyclerView list = cart.findViewById(R.id.n2);
            LocalApiServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 5);
            // warning + 2 goods + invalid header + 1 invalid goods
            assertTrue(String.valueOf(list.getAdapter().getItemCount()), list.getAdapter().getItemCount() >= 5);
            assertEquals("GET", server.await("/api/cart/suggest").method);
        }
    }
}
