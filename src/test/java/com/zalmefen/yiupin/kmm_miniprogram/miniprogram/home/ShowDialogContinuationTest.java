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

import java.util.Collections;

import app.dialog.FloatDialogLifecycle;
import app.dialog.NativeDialogRouterTest;

/** The mini-program home's dialogs after the privacy step: a user not yet asked gets the add-WeChat prompt. */
@RunWith(RobolectricTestRunner.class)
public class ShowDialogContinuationTest {

    // job: the mini-program home's add_uping_wechat prompt, through the KMM router
    @Test
    public void firstHomeVisitOpensTheAddWechatPrompt() throws Exception {
        Activity top = MainProcessStart.agree(); // the mini-program calls from the screen on top
        boolean queueAdded = NativeDialogRouterTest.queueOnThisApp();
        try {
            // a user who has authorised WeChat is not asked for that first
            new ShowDialogContinuation(new HomeDialogLogic(), Collections.singletonMap("shopAuthorizationInfo",
                    Collections.singletonMap("weChatEmpower", true))).invoke();
            Intent floating = WebWeexStart.nextStarted(top);
            assertEquals(FloatActivity.class.getName(), floating.getComponent().getClassName());
            assertEquals("add_uping_wechat", floating.getData().getLastPathSegment());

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
