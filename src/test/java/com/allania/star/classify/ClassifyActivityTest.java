/*
 * Starts a LocalApiServer that takes over the gateway host and answers the category-tree request
 * with two top-level categories. It then opens the category screen through its route from a
 * started splash. It checks that the request carried categoryType=3 and waits for the sidebar to
 * hold one button per top-level category, in order. Last, it waits for the content list to receive
 * rows.
 */
package com.allania.star.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.zalmefen.yiupin.R;
import com.allania.star.login.ui.LoginActivityTest;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The category screen, reached through its route, loading the category tree from the gateway (a local server). */
@RunWith(RobolectricTestRunner.class)
public class ClassifyActivityTest {

    // Job "Category tab / screen": categoryType 3's tree fills the sidebar; the first category's sub-categories are listed.
    @Test
    public void routeShowsTheCategoryTree() throws Exception {
        // switchHost sends requests for gw.store.example to this server, so the screen's gateway
        // calls get the answer set up here.
        try (LocalApiServer server = LocalApiServer.start().switchHost("gw.store.example")) {
            // Food, the first category, has one sub-category, Snacks, with one leaf, Nuts; Toys
            // has no children, so the sidebar should show exactly two buttons.
            server.answer("/gw/bizdata/frontCategory/categoryType", "{\"code\":0,\"body\":{\"frontCategorySceneCategoryStyleVO\":"
                    + "{\"topLevelFrontCategoryVOList\":["
                    + "{\"categoryId\":1,\"categoryName\":\"Food\",\"childrenNodeList\":[{\"categoryId\":11,\"categoryName\":\"Snacks\","
                    + "\"childrenNodeList\":[{\"categoryId\":111,\"categoryName\":\"Nuts\",\"isLeaf\":1,\"appJumpURL\":\"\"}]}]},"
                    + "{\"categoryId\":2,\"categoryName\":\"Toys\",\"childrenNodeList\":[]}]}}}");
            Activity splash = LoginActivityTest.start();
            ClassifyActivity screen = LoginActivityTest.route(splash,
                    "https://m.shop.example/native/youpin-classify-key.html", ClassifyActivity.class);

            LocalApiServer.Hit tree = PhoneLogin.hit(server, "/gw/bizdata/frontCategory/categoryType");
            // The parameter may travel in the query string or in the body, so both are joined and
            // searched; the joined text also serves as the failure message.
            String sent = tree.query + " " + tree.body;
            assertTrue(sent, sent.contains("categoryType=3"));
            ScrollView side = screen.findViewById(R.id.classify_name_sv);
            // The sidebar is filled after the response arrives, so the test waits for one
            // RadioGroup with two children before it reads the labels.
            PhoneLogin.waitFor(() -> side.getChildCount() == 1 && ((RadioGroup) side.getChildAt(0)).getChildCount() == 2);
            RadioGroup names = (RadioGroup) side.getChildAt(0);
            assertEquals("Food", ((RadioButton) names.getChildAt(0)).getText().toString());
            assertEquals("Toys", ((RadioButton) names.getChildAt(1)).getText().toString());
            ListView content = screen.findViewById(R.id.classify_content_lv);
            // Rows appear only once the first category's sub-categories have been bound, so this
            // waits for a non-empty adapter rather than checking at once.
            PhoneLogin.waitFor(() -> content.getAdapter() != null && content.getAdapter().getCount() > 0);
        }
    }
}
