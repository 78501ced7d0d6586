/*
 * Opens the price_update dialog through the page router with a link that carries a list id,
 * presses its buttons, and checks the add-to-shop request that the local server records. The same
 * link is then opened a second time to check that the cancel button closes the dialog. The
 * server's answer is registered before the first open. Both dialogs start from the activity that
 * Consent.agree returns.
 */
package com.quanoto.modules.main.model.popwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.allania.base.router.Routes;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The price_update dialog of the page router (DialogRouterParser, on the app's store.example host), opened in place. */
@RunWith(RobolectricTestRunner.class)
public class PriceUpdateDialogTest {
    /**
     * listId=9 is the value the request's id header is later checked against. The other query
     * values are passed on to the dialog as they stand.
     */
    private static final String LINK = "https://m.store.example/native/dialog/price_update?float=false&listId=9&update=2&main=5&onlyShelves=true";

    // job: price_update by its link: the counts show; "update prices" then "next" shelves the list with new prices; cancel closes
    @Test
    public void updatePricesThenNextShelvesTheList() throws Exception {
        Activity from = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            // The answer is set before the dialog opens, so the request made after "next" finds
            // it. Paths with no answer get a 404 with no body.
            server.answer("/api/shopGoodsCollection/addGoodsCollectionToShop", "{\"code\":0,\"msg\":\"ok\",\"body\":{\"data\":\"L-9\"}}");
            Routes.open(from, LINK);
            // getLatestDialog returns the dialog the router has just shown, so it is read right
            // after Routes.open.
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog.getWindow().getDecorView();
            assertTrue(dialog.isShowing());
            assertTrue(Views.shows(root, "上架到空间"));
            // The price-update choice is made before "next", and the request that follows is then
            // expected to carry overwritePrice=true.
            Views.withText(root, "更新价格").performClick();
            Views.withText(root, "下一步").performClick();
            // Runs the main looper in rounds of 20 ms, up to 500 of them, until the dialog has
            // closed, then fails with "timed out" if it is still showing.
            LocalApiServer.idleUntil(() -> !dialog.isShowing());
            // await returns the first recorded hit on this path. header() matches the name without
            // regard to case and returns its first value.
            LocalApiServer.Hit hit = server.await("/api/shopGoodsCollection/addGoodsCollectionToShop");
            assertEquals("9", hit.header("id"));
            assertEquals("true", hit.header("overwritePrice"));

            Routes.open(from, LINK);
            // The second open is read as a new latest dialog. Only the cancel button is pressed,
            // and no request is checked for it.
            Dialog again = ShadowDialog.getLatestDialog();
            Views.withText(again.getWindow().getDecorView(), "取消").performClick();
            LocalApiServer.idleUntil(() -> !again.isShowing());
            assertFalse(again.isShowing());
        }
    }
}
