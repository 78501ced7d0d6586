package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalmefen.yiupin.MainProcessStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.dialog.NativeDialogRouterTest;

/** The mini-program home's dialogs after the privacy step: a user not yet asked gets the add-WeChat prompt. */
@RunWith(RobolectricTestRunner.class)
public class ShowDialogContinuationTest {

    // job: the mini-program home's add_uping_wechat prompt, through the KMM router
    @Test
    public void firstHomeVisitOpensTheAddWechatPrompt() throws Exception {
        Activity top = MainProcessStart.agree(); // the mini-program calls from the screen on top
        // a user who has authorised WeChat is not asked for that first
        NativeDialogRouterTest.floatDialogShows(top, "add_uping_wechat",
                () -> new ShowDialogContinuation(new HomeDialogLogic(), Collections.singletonMap("shopAuthorizationInfo",
                        Collections.singletonMap("weChatEmpower", true))).invoke(),
                dialog -> assertTrue(dialog.isShowing()));
    }
}
