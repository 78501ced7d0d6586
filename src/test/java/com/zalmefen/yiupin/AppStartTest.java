package com.zalmefen.yiupin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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

/** The start: the manifest's Application, the launcher behind the privacy dialog, and the first run's welcome. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstRunAgreesThenWelcomes() {
        assertEquals("com.quanoto.app.YiupinApplicationInternal", RuntimeEnvironment.getApplication().getClass().getName());
        Activity splash = Consent.agree();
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
