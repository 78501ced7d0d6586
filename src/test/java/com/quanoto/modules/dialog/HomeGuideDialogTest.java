/*
 * Opens the home guide link, builds FloatActivity with the resolved intent and idles the main
 * looper until the guide dialog is showing. The test then taps the guide's root view: six taps
 * must each leave the dialog open, and the seventh must close it and finish the host screen.
 */
package com.quanoto.modules.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.allania.base.router.Routes;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home guide (/native/dialog/home5_guide), opened in FloatActivity by its link. */
@RunWith(RobolectricTestRunner.class)
public class HomeGuideDialogTest {

    // job: home guide: each tap shows the next of its seven steps, the tap after the last closes it and its screen
    @Test
    public void tapsThroughEveryStep() throws Exception {
        Intent floating = Routes.open(Consent.agree(), "https://m.store.example/native/dialog/home5_guide");
        ActivityController<FloatActivity> host = Robolectric.buildActivity(FloatActivity.class, floating).setup();
        // Idling runs the main-thread work posted during setup, so the dialog is already shown
        // when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first child of the dialog's content frame is the view that takes the taps.
        View guide = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Six taps move from step 1 to step 7, and the dialog must stay open after each of them.
        for (int step = 1; step < 7; step++) {
            guide.performClick();
            // Each tap's posted work runs before the dialog's state is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("step " + step, dialog.isShowing());
        }
        // The seventh tap comes after the last step, so it closes the dialog and finishes
        // FloatActivity.
        guide.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(host.get().isFinishing());
    }
}
