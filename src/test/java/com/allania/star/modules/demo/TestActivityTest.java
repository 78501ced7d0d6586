/*
 * Opens the demo screen from the debug panel's demo item and checks its first page. The intent the
 * item starts is taken from the splash, and the screen is built from it. After a real-time wait
 * for the simulated load, the list is measured and laid out by hand so its row views exist and
 * their texts can be read.
 */
package com.allania.star.modules.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.debug.DemoActivityItem;

/** The debug panel's demo entry opens a paged list: a header, then six rows of the first page after a simulated load. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    /**
     * Collects, depth first, the text of every TextView under the view; other leaf views add
     * nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // job: debug panel demo (DemoActivityItem -> TestActivity lists header + page rows)
    @Test
    public void demoEntryShowsPagedList() throws Exception {
        Activity splash = Consent.agree();
        // Each call pops one started intent, so dropping the splash's own intent leaves the demo
        // intent as the next one.
        shadowOf(splash).getNextStartedActivity(); // the splash's own next screen
        new DemoActivityItem().execute(splash, null);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());

        TestActivity demo = Robolectric.buildActivity(TestActivity.class, started).setup().get();
        Thread.sleep(1800); // the demo's simulated load
        // Runs whatever the load posted to the main looper during the wait.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = demo.findViewById(R.id.recycler_view_common);
        // A RecyclerView creates row views only during layout, so without this measure and layout
        // pass texts would find none; the tall 4000 pixel box lets more rows be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Seven items: the header plus six rows of page 0.
        assertEquals(7, list.getAdapter().getItemCount());
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertTrue(shown.toString(), shown.contains("我是头部") && shown.contains("pageNo:0; index: 6"));
    }
}
