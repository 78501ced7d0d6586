/*
 * Routes a search URL to the results screen twice, with a local server standing in for the search
 * gateway. The first answer holds one item, which the list must show. The sent request must carry
 * the key and page 1. The second answer holds no items, and the screen must show the no-goods
 * message formatted with that key.
 */
package com.allania.star.search.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zalmefen.yiupin.R;
import com.allania.star.login.ui.LoginActivityTest;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The goods search results, reached through their route, from the app's search gateway (a local server). */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Gateway path answered by the local server for both searches.
     */
    private static final String SEARCH = "/gw/star/search/goods";

    // Job "Goods search results": the route's key is searched from page 1 and the goods found are listed; a key with
    // no goods says so, naming the key.
    @Test
    public void routeListsTheGoodsFoundOrSaysNone() throws Exception {
        Activity start = LoginActivityTest.start();
        // switchHost sends gateway requests for this host to the local server.
        try (LocalApiServer server = LocalApiServer.start().switchHost("gw.store.example")) {
            server.answer(SEARCH, "{\"code\":0,\"body\":{\"result\":{\"total\":1,\"pageNo\":1,\"pageSize\":20,\"hasMore\":0,"
                    + "\"itemList\":[{\"goodsId\":51,\"title\":\"Blue tea cup\",\"onlineStatus\":1}]}}}");
            SearchActivity found = LoginActivityTest.route(start,
                    "https://m.shop.example/search/goods.html?key=tea", SearchActivity.class);
            LocalApiServer.Hit asked = PhoneLogin.hit(server, SEARCH);
            // The key and page number are looked for in the query and in the body together, so
            // either place passes.
            String sent = asked.query + " " + asked.body;
            assertTrue(sent, sent.contains("\"key\":\"tea\"") && sent.contains("\"pageNo\":1"));
            View list = found.getWindow().getDecorView();
            // Results load asynchronously, so the test polls until the item title appears.
            PhoneLogin.waitFor(() -> Views.shows(list, "Blue tea cup"));

            // Clearing hits makes the next hit wait for the second search's own request, not the
            // first one's.
            server.hits.clear();
            server.answer(SEARCH, "{\"code\":0,\"body\":{\"result\":{\"total\":0,\"pageNo\":1,\"pageSize\":20,\"hasMore\":0,\"itemList\":[]}}}");
            SearchActivity none = LoginActivityTest.route(found, "https://m.shop.example/search/goods.html?key=kettle", SearchActivity.class);
            // Waits for the second request so the empty answer is the one the screen shows.
            PhoneLogin.hit(server, SEARCH);
            View empty = none.getWindow().getDecorView();
            // The message must name the searched key, as in search_no_goods formatted with
            // "kettle".
            String noGoods = none.getString(R.string.search_no_goods, "kettle");
            PhoneLogin.waitFor(() -> Views.shows(empty, noGoods));
        }
    }
}
