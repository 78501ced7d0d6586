package com.allania.star.config.yiupin.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import java.time.Duration;

/** Splash on a later start: past the welcome, a user with no stored login goes to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class KulaSplashActivityTest {

    @Test
    public void laterStartWithoutLoginOpensLogin() {
        Consent.agree().finish();
        Activity again = Robolectric.buildActivity(KulaSplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
