/*
 * Opens the activation screen, marks the shared activation manager as running, and finishes the
 * screen. The manager is a singleton read by the activity, so setting its public flag is enough to
 * make the close count as an abort of a running flow.
 */
package com.netease.epay.sdk.creditpay.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Closing the activation page while its flow runs ends the flow as a user abort. */
@RunWith(RobolectricTestRunner.class)
public class CreditPayActivateActivityTest {
    @Test
    public void closingRunningFlowIsUserAbort() {
        CreditPayActivateActivity activity = Robolectric.buildActivity(CreditPayActivateActivity.class).setup().get();
        CreditPayActivateManager manager = CreditPayActivateManager.getInstance();
        // Set directly, without starting a real activation flow.
        manager.isRunning = true;
        activity.finish();
        // FC0000 is the result code the test expects for this abort.
        assertEquals("FC0000", manager.resultCode);
        assertTrue(activity.isFinishing());
    }
}
