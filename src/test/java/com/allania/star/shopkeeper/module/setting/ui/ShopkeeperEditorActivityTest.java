/*
 * Drives the shop text editor end to end against a local API server: the shop settings screen is
 * opened by its route and filled from the store-home answer, the info view of its first row is
 * clicked, and the intent that click records is built into the editor. The editor is then saved
 * twice through the title view tagged 0x80000, first with blank text, checked against the hint
 * toast, then with a new name, checked against the captured modify request, the finishing state
 * and an OK result. Both answers are registered before the route so that the screen's loads find
 * them.
 */
package com.allania.star.shopkeeper.module.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/** The shop text editor, opened from the shop settings' name row, saving to the app's own (local) server. */
@RunWith(RobolectricTestRunner.class)
public class ShopkeeperEditorActivityTest {

    // Job "Shop text editor": the name row opens the editor with the name; a blank name is refused with the hint;
    // a new name is sent to /api/storeInfo/modify and, once saved, the editor closes with OK.
    @Test
    public void nameRowEditsAndSavesTheShopName() throws Exception {
        Activity start = LoginActivityTest.start();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/storeHome", "{\"code\":0,\"body\":{\"storeBaseInfo\":{\"nickName\":\"Ann's shop\",\"storeDesc\":\"Fresh fruit\"}}}");
            server.answer("/api/storeInfo/modify", "{\"code\":0,\"body\":{\"success\":true}}");
            ShopkeeperSettingActivity settings = LoginActivityTest.route(start,
                    "https://m.shop.example/native/shopkeeper/shopInfoModify", ShopkeeperSettingActivity.class);
            RecyclerView rows = settings.findViewById(R.id.recycler_view_common);
            // The store-home load completes off the test thread, so the test polls until more than
            // two rows are laid out; only then is the first child present to be clicked.
            PhoneLogin.waitFor(() -> rows.getChildCount() > 2);
            rows.getChildAt(0).findViewById(R.id.ll_shopkeeper_info).performClick();
            // Under Robolectric the click only records the intent, so the editor activity is built
            // from that intent by hand.
            Intent open = shadowOf(settings).getNextStartedActivity();
            assertEquals(ShopkeeperEditorActivity.class.getName(), open.getComponent().getClassName());
            ShopkeeperEditorActivity editor = Robolectric.buildActivity(ShopkeeperEditorActivity.class, open).setup().get();
            EditText text = editor.findViewById(R.id.et_shopkeeper_info_edit);
            assertEquals("Ann's shop", text.getText().toString());
            TitleLayout title = editor.findViewById(R.id.layout_title);

            // Two spaces count as blank: the save is refused with the field's hint as the toast,
            // and the final count of exactly one modify hit shows that this attempt sent no
            // request.
            text.setText("  ");
            title.findViewWithTag(0x80000).performClick();
            assertEquals(text.getHint().toString(), ShadowToast.getTextOfLatestToast());

            text.setText("Bob's shop");
            title.findViewWithTag(0x80000).performClick();
            LocalApiServer.Hit save = PhoneLogin.hit(server, "/api/storeInfo/modify");
            // Query and body are joined so the check holds whether the name travels as a query
            // parameter or in the request body.
            String sent = save.query + " " + save.body;
            assertTrue(sent, sent.contains("Bob"));
            PhoneLogin.waitFor(editor::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
            // Counts every recorded hit on the modify path, so a second save or a request from the
            // blank attempt would fail here.
            assertEquals(1, server.hits.stream().filter(h -> h.path.equals("/api/storeInfo/modify")).count());
        }
    }
}
