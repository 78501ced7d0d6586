/*
 * Drives the click activity the way a tapped vendor notification does: tap builds an explicit
 * intent carrying the push body in its "body" extra, checks that the manifest resolves it, creates
 * the activity, drains the main looper and returns the intent the activity started. One tap
 * carries JSON with a URL and one a body that is not JSON; both must reach the same screen, and
 * only the first carries data.
 */
package com.allania.star.sdk.push.agoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped vendor notification opens the manifest's click activity, which opens the push's URL or the default page. */
@RunWith(RobolectricTestRunner.class)
public class ThirdNotifyClickedActivityTest {
    private static Intent tap(String body) {
        Application app = RuntimeEnvironment.getApplication();
        Intent click = new Intent().setClassName(app.getPackageName(), ThirdNotifyClickedActivity.class.getName()).putExtra("body", body);
        // Resolving through the package manager proves the manifest declares the activity, not
        // only that the class exists.
        assertEquals(ThirdNotifyClickedActivity.class.getName(), app.getPackageManager().resolveActivity(click, 0).activityInfo.name);
        ThirdNotifyClickedActivity activity = Robolectric.buildActivity(ThirdNotifyClickedActivity.class, click).create().get();
        // Posted work, such as starting the target and finishing, runs only once the main looper
        // is drained.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity hands on and closes itself, so it must not stay on screen.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    // job: push notification click (target URL; no URL -> default page)
    @Test
    public void opensPushUrlOrDefaultPage() {
        Consent.agree();
        Intent target = tap("{\"url\":\"https://m.shop.example/sale.html\"}");
        assertEquals(Uri.parse("https://m.shop.example/sale.html"), target.getData());
        assertEquals("com.quanoto.modules.boot.init.OuterStartAppActivity", target.getComponent().getClassName());

        // Text that is not JSON yields no URL, so the fallback keeps the first tap's component and
        // has no data.
        Intent fallback = tap("not json");
        assertEquals(target.getComponent(), fallback.getComponent());
        assertNull(fallback.getData());
    }
}
