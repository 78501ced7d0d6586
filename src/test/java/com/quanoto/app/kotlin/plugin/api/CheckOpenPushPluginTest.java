package com.quanoto.app.kotlin.plugin.api;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.quanoto.modules.dialog.FloatActivity;
import com.zalmefen.yiupin.MainProcessStart;
import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.kmm.platform_apis.Native;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.NativeDialogRouterTest;

/** The mini-program's native call check_open_push queues the enable-notifications prompt. */
@RunWith(RobolectricTestRunner.class)
public class CheckOpenPushPluginTest {

    // job: KMM native plugin check_open_push (as the mini-program home calls it): FloatActivity shows the push prompt
    @Test
    public void checkOpenPushShowsThePushPrompt() throws Exception {
        Activity top = MainProcessStart.agree(); // the mini-program calls from the screen on top
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        NativeDialogRouterTest.floatDialogShows(top, "push-tc", () -> Native.INSTANCE.callMethod("check_open_push", null, null),
                dialog -> assertNotNull(dialog.findViewById(R.id.open_push_btn)));
    }
}
