package com.allania.start.sdk.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.allania.star.login.ui.LoginActivity;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.launch.LaunchCallback;
import service.ServiceRouter;

/** Customer service: the registered Qiyu host adapter opens the launcher; a logged-out user is sent to login first. */
@RunWith(RobolectricTestRunner.class)
public class CustomerLauncherTest {
    // job: Qiyu customer-service chat (QiyuHostAdapter.jumpToPage -> CustomerLauncher; logged out -> login screen)
    @Test
    public void loggedOutUserIsSentToLogin() {
        Activity splash = Consent.agree();
        shadowOf(splash).getNextStartedActivity(); // the splash's own next screen
        ServiceRouter.getService(LaunchCallback.class).jumpToPage(splash, 0);
        Intent launcher = shadowOf(splash).getNextStartedActivity();
        assertEquals(CustomerLauncher.class.getName(), launcher.getComponent().getClassName());

        Robolectric.buildActivity(CustomerLauncher.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
