package com.allania.star.sdk.push.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quanoto.base.net.StringConstants;
import com.quanoto.core.center.router.ActivityRouterInternal;
import com.zalmefen.yiupin.MainProcessStart;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The dialog route push-tc prompts (at most weekly) to turn notifications on, and opens the system settings. */
@RunWith(RobolectricTestRunner.class)
public class OpenPushDialogTest {
    private static Dialog prompt(Activity from) {
        ShadowDialog.reset();
        // on the app's own host; float=false: DialogRouterParser shows this (BaseDialogControl) dialog in place
        new ActivityRouterInternal(from).url("native://sp." + StringConstants.KAO_LA + "/native/dialog/push-tc?float=false").start(null);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    // job: enable-notifications prompt (shown when notifications are off, opens settings; not again within a week)
    @Test
    public void promptsWeeklyAndOpensSettings() throws Exception {
        Activity first = MainProcessStart.agree();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        Dialog dialog = prompt(first);
        assertTrue(dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.open_push_btn).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        Dialog again = prompt(first);
        assertTrue(again == null || !again.isShowing());
    }
}
