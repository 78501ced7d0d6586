package com.zalmefen.yiupin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.allania.star.config.yiupin.splash.KulaSplashActivity;
import com.allania.star.config.yiupin.welcome.WelcomeActivity;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.main.controller.MainActivity;
import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start: the manifest's Application, the launcher behind the privacy dialog, and the first run's welcome. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    // The first-run gate as a new user takes it: the privacy dialog's agree control shows its word; tapping it leads on
    // to the welcome guide.
    @Test
    public void firstRunAgreesByTheWordOnItsControlThenWelcomes() {
        assertEquals("com.quanoto.app.YiupinApplicationInternal", RuntimeEnvironment.getApplication().getClass().getName());
        Consent.freshInstall();
        Activity splash = Robolectric.buildActivity(KulaSplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog consent = ShadowDialog.getLatestDialog();
        View agree = Views.withText(consent.getWindow().getDecorView(), "同意");
        assertTrue("the agree control shows its word", agree != null && agree.isShown());
        agree.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // Splash / launcher: once signed in (through the app's phone login), a later start opens the main screen.
    @Test
    public void laterStartWhenSignedInOpensMain() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            PhoneLogin.logIn(server).finish();
            Activity again = Robolectric.buildActivity(KulaSplashActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            PhoneLogin.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
            Intent next = shadowOf(again).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(again.isFinishing());
        }
    }
}
