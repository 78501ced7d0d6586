/*
 * Registers an AESLifeCycleCallback on the test application, drives a plain activity through setup
 * and pause, and reads the UTAnalytics log lines Robolectric captured to find this page's hits. A
 * second test calls sendUt directly with a page object whose track reference supplies page
 * properties, then looks for them in the logged hit.
 */
package com.alibaba.aes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import com.ut.mini.IUTPageTrack;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** AESInitial registers the lifecycle callback: a shown screen sends a page view, a paused one a leave. */
@RunWith(RobolectricTestRunner.class)
public class AESPageViewTest {
    /**
     * A single instance, so tearDown can unregister the exact callback the test registered and
     * later tests do not see it.
     */
    private final AESLifeCycleCallback callback = new AESLifeCycleCallback();

    @After
    public void tearDown() {
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(callback);
    }

    private static List<String> hits() {
        List<String> hits = new ArrayList<>();
        // (?s) lets the dots span line breaks in a logged hit; requiring a comma or closing brace
        // after Activity keeps out other page names that start with Activity.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UTAnalytics")) {
            // this test's page only: a page an earlier test left shown gets its leave first
            if (item.msg.matches("(?s).*_field_page=Activity[,}].*")) hits.add(item.msg);
        }
        return hits;
    }

    @Test
    public void resumeSendsPageViewAndPauseSendsLeave() {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(callback);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // setup() runs the activity through resume, which yields the single page-view hit.
        assertEquals(1, hits().size());
        controller.pause();

        List<String> hits = hits();
        assertEquals(2, hits.size());
        for (String hit : hits) {
            assertTrue(hit, hit.contains("_field_page=Activity") && hit.contains("_field_event_id=2201"));
        }
        // Parameters are percent-encoded twice in the logged hit, so type=pv appears as
        // type%253Dpv; the page view comes first and the leave second.
        assertTrue(hits.get(0), hits.get(0).contains("type%253Dpv"));
        assertTrue(hits.get(1), hits.get(1).contains("type%253Dleave"));
    }

    @Test
    public void hitCarriesPageTrackProperties() {
        AESPageObject page = new AESPageObject("PropsPage", null);
        page.pvId = "pv1";
        // The properties map {spm=a.b} is expected in the hit as spm%253Da.b, encoded the same
        // double way.
        page.pageRef = new WeakReference<Object>(new IUTPageTrack() {
            public String getPageName() { return "PropsPage"; }
            public String getReferPage() { return null; }
            public Map<String, String> getPageProperties() { return Collections.singletonMap("spm", "a.b"); }
        });
        Map<String, String> params = new HashMap<>();
        params.put("type", "pv");
        // Calls the shared AES instance directly, without any activity lifecycle.
        AES.sAes.sendUt(page, params);
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UTAnalytics")) {
            sent |= item.msg.contains("_field_page=PropsPage") && item.msg.contains("spm%253Da.b");
        }
        assertTrue(sent);
    }
}
