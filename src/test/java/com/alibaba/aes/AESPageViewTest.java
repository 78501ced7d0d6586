package com.alibaba.aes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import java.util.ArrayList;
import java.util.List;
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
    private final AESLifeCycleCallback callback = new AESLifeCycleCallback();

    @After
    public void tearDown() {
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(callback);
    }

    private static List<String> hits() {
        List<String> hits = new ArrayList<>();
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
        assertEquals(1, hits().size());
        controller.pause();

        List<String> hits = hits();
        assertEquals(2, hits.size());
        for (String hit : hits) {
            assertTrue(hit, hit.contains("_field_page=Activity") && hit.contains("_field_event_id=2201"));
        }
        assertTrue(hits.get(0), hits.get(0).contains("type%253Dpv"));
        assertTrue(hits.get(1), hits.get(1).contains("type%253Dleave"));
    }
}
