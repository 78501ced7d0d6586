package app.aes.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.allania.star.config.yiupin.welcome.WelcomeActivity;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.ut.mini.IUTPageTrack;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.share.AppContextHolder;

/** AES page tracking: the lifecycle tracker the start registers sends a pv per shown screen, with the screen before as referrer. */
@RunWith(RobolectricTestRunner.class)
public class AesPageTrackerTest {

    private static boolean logged(String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UTAnalytics")) {
            boolean all = true;
            for (String part : parts) all &= item.msg.contains(part);
            if (all) return true;
        }
        return false;
    }

    private static boolean registered(Application app, Object callback) throws ReflectiveOperationException {
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        return ((List<?>) callbacks.get(app)).contains(callback);
    }

    // job: AES page tracking (pv on resume, leave on pause, referrer = the page before)
    @Test
    public void screensSendPageViewsAndLeaves() throws Exception {
        Activity splash = Consent.agree();
        Application app = RuntimeEnvironment.getApplication();
        AesDispatcher aes = AesDispatcher.DispatcherHolder.INSTANCE;
        ActivityLifecycleTracker tracker = aes.currentPage;
        assertNotNull("the start registers the tracker", tracker);
        // the start runs once a process, on its first Application (whose delegate, AppContextHolder's, gets the callbacks
        // that the manifest's TinkerApplication passes on): on a later test's, the tracker is registered on this one too
        boolean added = !registered(app, tracker) && !registered(AppContextHolder.sApplication, tracker);
        if (added) app.registerActivityLifecycleCallbacks(tracker);
        ActivityController<Activity> next = null;
        try {
            ActivityController<WelcomeActivity> welcome =
                    Robolectric.buildActivity(WelcomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
            assertEquals("WelcomeActivity", AesPageTracker.currentPage.name);
            assertEquals(10, AesPageTracker.currentPage.state);
            assertTrue(logged("_field_page=WelcomeActivity", "_field_event_id=2201", "type%253Dpv", "pid%3DYOUR_AES_PID"));

            welcome.pause();
            assertEquals(20, AesPageTracker.currentPage.state);
            assertTrue(logged("_field_page=WelcomeActivity", "type%253Dleave"));

            next = Robolectric.buildActivity(Activity.class).setup();
            assertEquals("Activity", AesPageTracker.currentPage.name);
            assertEquals("WelcomeActivity", AesPageTracker.previousPage.name);
            assertTrue(logged("_field_page=Activity", "type%253Dpv", "p2%253DWelcomeActivity"));
        } finally {
            if (next != null) next.pause(); // the tracked pages end left, for the tests after this one
            if (added) app.unregisterActivityLifecycleCallbacks(tracker);
        }
    }

    // job: AES page tracking (a host's page properties go into the hit's msg)
    @Test
    public void hitCarriesHostPageProperties() {
        PageInfo page = new PageInfo("PropsPage");
        page.pageId = "pv1";
        page.hostRef = new WeakReference<Object>(new IUTPageTrack() {
            public String getPageName() { return "PropsPage"; }
            public String getReferPage() { return null; }
            public Map<String, String> getPageProperties() { return Collections.singletonMap("spm", "a.b"); }
        });
        Map<String, String> map = new HashMap<>();
        map.put("type", "pv");
        AesDispatcher.DispatcherHolder.INSTANCE.sendHit(page, map);
        assertTrue(logged("_field_page=PropsPage", "type%253Dpv", "spm%253Da.b"));
    }
}
