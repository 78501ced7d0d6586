/*
 * Opens the debug splash activity with a deep link as intent data and inspects the next activity
 * it starts. A link of type log with upload=true turns on log upload in the RemoteDebugManager
 * singleton and starts the app's splash screen with the same link. A link of type abtest starts
 * the screen sharer instead, and the activity stays open.
 */
package com.netease.mobidroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DA debug deep link sets log upload, then forwards its link to the app's launcher and closes. */
@RunWith(RobolectricTestRunner.class)
public class DADebugSplashActivityTest {
    /**
     * The link is set as intent data, where the activity reads its type and flags.
     */
    private static DADebugSplashActivity open(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DADebugSplashActivity.class)
                .setData(Uri.parse(link));
        return Robolectric.buildActivity(DADebugSplashActivity.class, intent).setup().get();
    }

    @Test
    public void logLinkEnablesUploadAndOpensApp() {
        Uri link = Uri.parse("da.debug://open?type=log&upload=true");
        DADebugSplashActivity activity = open(link.toString());

        // Read from the singleton, so the flag outlives the closed activity.
        assertTrue(RemoteDebugManager.getInstance().isLogUploadEnabled());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.allania.star.config.yiupin.splash.KulaSplashActivity", next.getComponent().getClassName());
        // The link is forwarded as the same Uri, query included.
        assertEquals(link, next.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void abtestLinkStartsScreenShareAndStaysOpen() {
        DADebugSplashActivity activity = open("da.debug://open?type=abtest");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DAScreenSharer.class.getName(), next.getComponent().getClassName());
        // Unlike the log link, this path does not finish the activity.
        assertFalse(activity.isFinishing());
    }
}
