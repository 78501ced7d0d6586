/*
 * Runs ShareTestItem the way the panel's row click does, then builds ShareTestActivity from the
 * intent the item started. It fills the form by child position, starts LocalApiServer with an
 * answer for the add-to-shop API, and clicks the submit child. Finally it checks that the typed id
 * reached the server as a header and that the answer is shown in a toast.
 */
package com.quanoto.modules.debugpanel.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.debug.ShareTestItem;

/** Debug screen for the goods-list share/shelve APIs, opened by the debug panel's ShareTestItem. */
@RunWith(RobolectricTestRunner.class)
public class ShareTestActivityTest {

    // job: Debug test screens: the typed list id goes to the topicListOnShelves observer; its answer is shown
    @Test
    public void shelveButtonCallsObserverAndShowsAnswer() throws Exception {
        Activity from = Consent.agree();
        while (shadowOf(from).getNextStartedActivity() != null) ; // the start's own next screen
        // Both callback methods are empty, because the test looks only at the activity the item
        // starts.
        new ShareTestItem().execute(from, new DebugPanelAdapter.DebugPanelCallback() { // as the panel's row click does
            @Override
            public void reqSuccessCallback(String title, String msg) {
            }

            @Override
            public void updateAdapter() {
            }
        });
        // execute starts the screen from the start activity, so the intent is taken from that
        // activity's queue after it was drained above.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ShareTestActivity.class.getName(), intent.getComponent().getClassName());
        ShareTestActivity screen = Robolectric.buildActivity(ShareTestActivity.class, intent).setup().get();
        // The form is the first child of the content frame; its children are addressed by index (1
        // the list id field, 5 the showUpdate box, 7 the button), so reordering the layout breaks
        // these lookups.
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/shopGoodsCollection/addGoodsCollectionToShop", "{\"code\":0,\"msg\":\"ok\",\"body\":{\"data\":\"L-9\"}}");
            ((EditText) form.getChildAt(1)).setText("9");
            ((CheckBox) form.getChildAt(5)).setChecked(false); // showUpdate off: straight onto the shelves
            form.getChildAt(7).performClick();
            // The typed list id is sent to the server as the "id" header.
            assertEquals("9", server.await("/api/shopGoodsCollection/addGoodsCollectionToShop").header("id"));
            // String.valueOf turns a missing toast into "null", which does not match, so the wait
            // goes on until the callback toast appears.
            LocalApiServer.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("callback="));
            // The callback toast carries the screen's JSON result, which must report isSuccess 1.
            assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("\"isSuccess\":1"));
        }
    }
}
