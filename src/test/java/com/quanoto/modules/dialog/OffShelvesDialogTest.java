package com.quanoto.modules.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.allania.base.router.Routes;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Take-down dialog via /native/dialog/offShelves: confirming takes the goods off the shop on the app's server. */
@RunWith(RobolectricTestRunner.class)
public class OffShelvesDialogTest {

    // job: Goods take-down dialog: confirm posts the goods id to /api/shop/goods/offShelves, then closes
    @Test
    public void confirmTakesGoodsDown() throws Exception {
        Activity from = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/shop/goods/offShelves", "{\"code\":0,\"body\":{}}");
            // the app's own host (the start sets KLBaseConfig.Host): the router's parsers take only its links
            Routes.open(from, "https://m.store.example/native/dialog/offShelves?float=false&goodsId=77");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.hh).performClick();
            LocalApiServer.Hit hit = server.await("/api/shop/goods/offShelves");
            assertEquals("77", new JSONObject(hit.body).getString("goodsId"));
            LocalApiServer.idleUntil(() -> !dialog.isShowing());
            assertFalse(dialog.isShowing());
        }
    }
}
