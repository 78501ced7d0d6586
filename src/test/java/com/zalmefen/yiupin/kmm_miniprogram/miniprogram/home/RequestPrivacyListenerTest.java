package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalmefen.yiupin.MainProcessStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.NativeDialogRouterTest;

/** The mini-program home's privacy check: a privacy version other than the stored one opens the upgrade prompt. */
@RunWith(RobolectricTestRunner.class)
public class RequestPrivacyListenerTest {

    // job: the mini-program home's privacy-upgrade prompt, through the KMM router
    @Test
    public void newPrivacyVersionOpensTheUpgradePrompt() throws Exception {
        Activity top = MainProcessStart.agree(); // the mini-program calls from the screen on top
        NativeDialogRouterTest.floatDialogShows(top, "upgrade_privacy",
                () -> new RequestPrivacyListener(null).success("{\"privacyUpgradeKey\":\"pk\",\"privacyVersion\":\"v7\"}"),
                dialog -> assertTrue(dialog.isShowing()));
    }
}
