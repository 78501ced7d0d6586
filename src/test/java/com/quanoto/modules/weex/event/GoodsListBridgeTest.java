/*
 * Opens a web page in WebviewActivity, takes its JS bridge and calls the goods-list methods as the
 * page would, with a LocalApiServer answering the backend paths. Each call's answers arrive
 * asynchronously in a list. The tests then check the request the bridge sent (path and headers),
 * the JSON answer, and the next screen started from the page. Calls that need a price check first
 * query an on-shelves count and pass its numbers into a price_update dialog link.
 */
package com.quanoto.modules.weex.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.allania.star.sdk.webview.JSBridgeEvent;
import com.allania.star.sdk.webview.WebviewActivity;
import com.quanoto.modules.brick.component.dinamicx.YpDXActivity;
import com.quanoto.modules.dialog.FloatActivity;
import com.quanoto.modules.jsbridge.WebWeexStart;
import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** H5 goods-list shelve/share bridge: topicListOnShelves, topicListShare and shareActivity from a page, against the app's own server. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListBridgeTest {

    /**
     * Waits until the bridge has answered at least once, then idles the main looper so that work
     * posted after the answer, such as starting a screen, has run before nextStarted is read.
     */
    private static List<String> call(JSBridgeEvent js, String method, String data) {
        List<String> answers = WebWeexStart.call(js, method, data);
        LocalApiServer.idleUntil(() -> !answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    // job: topicListOnShelves with showUpdate false puts the list on the shop's shelves and answers isSuccess 1
    @Test
    public void onShelvesAddsTheListToTheShop() throws Exception {
        WebWeexStart.agree();
        WebviewActivity page = WebWeexStart.openPage("https://m.shop.example/activity/topic.html");
        JSBridgeEvent js = WebWeexStart.bridge(page);
        try (LocalApiServer server = LocalApiServer.start()) {
            // After this reply the call answers isSuccess 1; the body's data value is not checked.
            server.answer("/api/shopGoodsCollection/addGoodsCollectionToShop", "{\"code\":0,\"msg\":\"ok\",\"body\":{\"data\":\"L-9\"}}");
            List<String> answers = call(js, "topicListOnShelves", "{\"listId\":\"9\",\"type\":\"2\",\"showUpdate\":false}");
            LocalApiServer.Hit hit = server.await("/api/shopGoodsCollection/addGoodsCollectionToShop");
            // Fields of the call's JSON go out as headers: listId 9 becomes id, type 2 stays type,
            // and showUpdate false is sent along with overwritePrice true.
            assertEquals("9", hit.header("id"));
            assertEquals("2", hit.header("type"));
            assertEquals("true", hit.header("overwritePrice"));
            assertEquals("[{\"isSuccess\":1}]", answers.toString());
        }
    }

    // topicListOnShelves without showUpdate asks the on-shelves count first and opens the price dialog with it
    @Test
    public void onShelvesWithUpdatesOpensThePriceDialog() throws Exception {
        WebWeexStart.agree();
        WebviewActivity page = WebWeexStart.openPage("https://m.shop.example/activity/topic.html");
        JSBridgeEvent js = WebWeexStart.bridge(page);
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/appGoodsCollection/getOnShelvesCount", "{\"code\":0,\"body\":{\"data\":{\"updateCount\":2,\"totalCount\":5}}}");
            // With no showUpdate and no type given, the count request goes out with type 1, and
            // updateCount 2 and totalCount 5 reach the dialog link as update=2 and main=5.
            List<String> answers = call(js, "topicListOnShelves", "{\"listId\":\"9\"}");
            assertEquals("1", server.await("/api/appGoodsCollection/getOnShelvesCount").header("type"));
            assertEquals("[{\"isSuccess\":1}]", answers.toString());
            Intent dialog = WebWeexStart.nextStarted(page);
            assertNotNull(dialog);
            String uri = dialog.toUri(0);
            assertTrue(uri, uri.contains("price_update") && uri.contains("update=2") && uri.contains("main=5"));
        }
    }

    // job: goods-set price change: topicListShare of a new goods set (not the shop list) asks its on-shelves count and
    // opens the price dialog with it
    @Test
    public void goodsSetShareOpensThePriceDialog() throws Exception {
        WebWeexStart.agree();
        WebviewActivity page = WebWeexStart.openPage("https://m.shop.example/activity/topic.html");
        JSBridgeEvent js = WebWeexStart.bridge(page);
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/appGoodsCollection/getGoodsOnShelvesCount", "{\"code\":0,\"body\":{\"data\":{\"updateCount\":2,\"totalCount\":5}}}");
            // newShare true with isShopList false takes the goods-set path, which queries
            // getGoodsOnShelvesCount rather than getOnShelvesCount.
            List<String> answers = call(js, "topicListShare", "{\"listId\":\"9\",\"batchSave\":false,\"isShopList\":false,\"newShare\":true}");
            assertEquals("[{\"isSuccess\":1}]", answers.toString());
            Intent dialog = WebWeexStart.nextStarted(page);
            assertEquals(FloatActivity.class.getName(), dialog.getComponent().getClassName());
            // The dialog is a FloatActivity whose data URI ends in price_update and carries the
            // counted updateCount.
            assertEquals("price_update", dialog.getData().getLastPathSegment());
            assertEquals("2", dialog.getData().getQueryParameter("update"));
        }
    }

    // a server error answers isSuccess 0
    @Test
    public void onShelvesServerErrorAnswersFailure() throws Exception {
        WebWeexStart.agree();
        WebviewActivity page = WebWeexStart.openPage("https://m.shop.example/activity/topic.html");
        JSBridgeEvent js = WebWeexStart.bridge(page);
        try (LocalApiServer server = LocalApiServer.start()) {
            // A nonzero code with a message makes the bridge answer isSuccess 0.
            server.answer("/api/shopGoodsCollection/addGoodsCollectionToShop", "{\"code\":-3,\"msg\":\"list closed\"}");
            assertEquals("[{\"isSuccess\":0}]", call(js, "topicListOnShelves", "{\"listId\":\"9\",\"showUpdate\":false}").toString());
        }
    }

    // job: topicListShare (batch save by default) opens the share-select sheet; shareActivity with batchSave false opens the share-list page
    @Test
    public void shareCallsOpenTheShareScreens() throws Exception {
        // No LocalApiServer is started for this test; both calls still answer isSuccess 1 and open
        // a screen.
        WebWeexStart.agree();
        WebviewActivity page = WebWeexStart.openPage("https://m.shop.example/activity/topic.html");
        JSBridgeEvent js = WebWeexStart.bridge(page);
        // Leaving out batchSave takes the batch-save path, which opens the share_select sheet.
        assertEquals("[{\"isSuccess\":1}]", call(js, "topicListShare", "{\"listId\":\"9\"}").toString());
        Intent select = WebWeexStart.nextStarted(page);
        assertNotNull(select);
        assertTrue(select.toUri(0), select.toUri(0).contains("share_select"));

        // batchSave false goes to the list screen instead, which receives the listId as an intent
        // extra.
        assertEquals("[{\"isSuccess\":1}]", call(js, "shareActivity", "{\"listId\":\"9\",\"batchSave\":false}").toString());
        Intent list = WebWeexStart.nextStarted(page);
        assertEquals(YpDXActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("share_list", list.getStringExtra("pageKey"));
        assertEquals("9", list.getStringExtra("listId"));
    }
}
