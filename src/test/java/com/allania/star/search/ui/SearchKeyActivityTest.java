/*
 * Sets canned answers for discover, suggest and shade before the keyword page opens, so that the
 * page's first requests get them. The page must list the discover words and show the shade word as
 * the search hint, with the empty-history view visible. Typing asks the server for suggestions for
 * the typed text. The keyboard's search action then opens the results screen with that key and
 * adds it to the history. Each async step is awaited by polling.
 */
package com.allania.star.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.title.TitleLayout;
import com.zalmefen.yiupin.R;
import com.allania.star.login.ui.LoginActivityTest;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.crop.task.AppRouter;

/** The search keyword page, reached through its route, against the app's own server (a local one). */
@RunWith(RobolectricTestRunner.class)
public class SearchKeyActivityTest {

    // Job "Search keyword page": discover words and suggestions come from the server; searching opens the results
    // for the key and puts it in the history.
    @Test
    public void discoverSuggestSearchAndHistory() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            // All answers are registered before the route so that requests sent during the page's
            // start find them.
            server.answer("/api/search/discover", "{\"code\":0,\"body\":{\"discover\":[\"dress\",\"shoes\"]}}");
            server.answer("/api/search/suggest", "{\"code\":0,\"body\":{\"result\":[{\"levelOneKeyWords\":\"shoe rack\"}]}}");
            server.answer("/api/search/shade", "{\"code\":0,\"body\":{\"shade\":\"socks\"}}");
            Activity splash = LoginActivityTest.start();
            SearchKeyActivity page = LoginActivityTest.route(splash, "https://m.shop.example/native/youpin-search-key.html", SearchKeyActivity.class);

            ViewGroup discover = page.findViewById(R.id.search_discover_container);
            // Two discover words arrive, so two child views are expected, the second being
            // "shoes".
            PhoneLogin.waitFor(() -> discover.getChildCount() == 2);
            assertEquals("shoes", ((TextView) discover.getChildAt(1)).getText().toString());
            EditText key = (EditText) ((TitleLayout) page.findViewById(R.id.key_search_title)).getSearchView();
            // The search hint comes from the shade answer.
            PhoneLogin.waitFor(() -> "socks".equals(String.valueOf(key.getHint())));
            // History is empty at this point, so the no-recent view is visible.
            assertEquals(View.VISIBLE, page.findViewById(R.id.search_no_recently).getVisibility());

            key.setText("shoe");
            // Setting the text sends a suggest request whose query carries the typed key.
            assertTrue(PhoneLogin.hit(server, "/api/search/suggest").query.contains("key=shoe"));
            // The suggestion list may not exist yet, so the null check comes before counting its
            // one item.
            PhoneLogin.waitFor(() -> page.findViewById(R.id.search_associate_key_rv) != null
                    && ((RecyclerView) page.findViewById(R.id.search_associate_key_rv)).getAdapter().getItemCount() == 1);

            // The keyboard's search action searches the typed text, not the hint.
            key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Intent results = shadowOf(page).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), results.getComponent().getClassName());
            // The results intent carries the searched text in its "key" extra.
            assertEquals("shoe", results.getStringExtra("key"));
            ViewGroup recent = page.findViewById(R.id.search_recent_container);
            // The search adds one history entry, shown as the container's only child.
            PhoneLogin.waitFor(() -> recent.getChildCount() == 1);
            assertEquals("shoe", ((TextView) recent.getChildAt(0)).getText().toString());
        }
    }
}
