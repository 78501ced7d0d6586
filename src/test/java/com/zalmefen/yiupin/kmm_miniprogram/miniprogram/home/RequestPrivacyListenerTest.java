package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.quanoto.modules.dialog.FloatActivity;
import com.quanoto.modules.jsbridge.WebWeexStart;
import com.zalmefen.yiupin.MainProcessStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.FloatDialogLifecycle;
import app.dialog.NativeDialogRouterTest;

/** The mini-program home's privacy check: a privacy version other than the stored one opens the upgrade prompt. */
@RunWith(RobolectricTestRunner.class)
public class RequestPrivacyListenerTest {

    // job: the mini-program home's privacy-upgrade prompt, through the KMM router
    @Test
    public void newPrivacyVersionOpensTheUpgradePrompt() throws Exception {
        Activity top = MainProcessStart.agree(); // the mini-program calls from the screen on top
        boolean queueAdded = NativeDialogRouterTest.queueOnThisApp();
        try {
            new RequestPrivacyListener(null).success("{\"privacyUpgradeKey\":\"pk\",\"privacyVersion\":\"v7\"}");
            Intent floating = WebWeexStart.nextStarted(top);
            assertEquals(FloatActivity.class.getName(), floating.getComponent().getClassName());
            assertEquals("upgrade_privacy", floating.getData().getLastPathSegment());

            ShadowDialog.reset();
            ActivityController<FloatActivity> shown = Robolectric.buildActivity(FloatActivity.class, floating).setup();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // its end frees the queue for the next dialog
            shown.pause().stop().destroy();
        } finally {
            if (queueAdded) RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(FloatDialogLifecycle.INSTANCE);
        }
    }
}
