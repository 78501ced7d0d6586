/*
 * Calls the face-verify API from a host activity and checks the start screen it opens, including
 * the bundle carrying the platform id. The cool-down uses the static SdkGlobals.lastStartTime. The
 * test first clears it, then moves it back 3000 ms to stand in for elapsed time, so it does not
 * sleep.
 */
package com.netease.epay.verifysdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.netease.epay.verifysdk.data.SdkGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Epay face-verify API: a face check opens the SDK's start screen; another start within the 3 s cool-down is refused. */
@RunWith(RobolectricTestRunner.class)
public class EpayVerifyApiTest {
    @Test
    public void faceCheckOpensStartScreenThenCoolsDown() {
        SdkGlobals.lastStartTime = 0; // process-wide: no check started yet
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EpayVerifyApi api = new EpayVerifyApi(host);
        // needLoading(false) is set on the params before the first call.
        InitParams params = new InitParams.Builder().platformId("shop-1").needLoading(false).build();

        assertTrue(api.faceRecognize(params, null));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("com.netease.epay.verifysdk.ui.OriginActivity", started.getComponent().getClassName());
        // The built params travel in the SDK_ACTIVITY_BUNDLE extra.
        assertEquals("shop-1", started.getBundleExtra("SDK_ACTIVITY_BUNDLE").getString("platformId"));

        // Both a face check and a bank-card scan are refused within the cool-down.
        assertFalse(api.faceRecognize(params, null));
        assertFalse(api.scanBankCard(params, null));
        // Refused calls start no screen.
        assertNull(shadowOf(host).getNextStartedActivity());
        SdkGlobals.lastStartTime -= 3000; // the cool-down has passed
        // An ID-card scan is accepted once the cool-down has passed.
        assertTrue(api.scanIDCard(params, null));
    }
}
