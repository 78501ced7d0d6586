/*
 * Opens the debug panel through its route link and builds DebugPanelActivity from the resolved
 * intent. It then searches the adapter's items for CommonDialogItem by class name. The test binds
 * that row through the adapter directly and clicks its title, expecting DialogTestActivity to be
 * started from the panel.
 */
package com.quanoto.modules.debugpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allania.base.router.Routes;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import app.debug.DebugItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Debug panel: the route opens the panel, which lists the app.debug items and the one it loads by name. */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelActivityTest {

    // job: Debug panel via route native/debug_panel.html; the reflected CommonDialogItem row opens the dialog test screen
    @Test
    public void routeOpensPanelListingItems() throws Exception {
        Activity from = Consent.agree();
        while (shadowOf(from).getNextStartedActivity() != null) ; // the start's own next screen
        // The router resolves the link into an intent, and the test builds the activity from it.
        Intent intent = Routes.open(from, "https://m.shop.example/native/debug_panel.html");
        assertEquals(DebugPanelActivity.class.getName(), intent.getComponent().getClassName());
        DebugPanelActivity panel = Robolectric.buildActivity(DebugPanelActivity.class, intent).setup().get();
        RecyclerView list = panel.findViewById(R.id.debug_panel_rv);
        DebugPanelAdapter adapter = (DebugPanelAdapter) list.getAdapter();
        int row = -1;
        // The scan keeps the last matching index and compares class names as strings, so -1
        // remains if no item matches.
        for (int i = 0; i < adapter.items.size(); i++) {
            DebugItem item = adapter.items.get(i);
            if (item.getClass().getName().equals("com.quanoto.modules.debugpanel.items.CommonDialogItem")) row = i;
        }
        assertTrue("the item loaded by name is listed", row >= 0);
        // Besides the named item, the list must hold more than 30 entries.
        assertTrue(adapter.getItemCount() > 30);

        // The row is created and bound through the adapter itself, so the check does not depend on
        // the RecyclerView laying it out.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(row));
        adapter.onBindViewHolder(holder, row);
        TextView title = holder.itemView.findViewById(R.id.debug_panel_title_tv);
        assertEquals("CommonDialog", title.getText().toString());
        // Clicking the title starts the dialog test screen from the panel, read from the panel's
        // started-activity queue.
        title.performClick();
        assertEquals(DialogTestActivity.class.getName(),
                shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
    }
}
