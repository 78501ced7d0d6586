package com.allania.star.config.yiupin.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.allania.star.config.yiupin.splash.model.SplashSourcesModel;
import com.allania.star.login.ui.LoginActivity;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.main.controller.MainActivity;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Splash on a later start: past the welcome, a user with no stored login goes to the login screen; a signed-in one sees the current ad. */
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

    // Job "Splash ad": once the app holds a current ad (its image callback has stored it), a signed-in later start shows
    // the ad with its skip control; skipping leads on to the main page.
    @Test
    public void laterStartShowsTheAdWhoseSkipLeadsToMain() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            PhoneLogin.logIn(server).finish();
            SplashSourcesModel ad = new SplashSourcesModel();
            ad.setMd5("ad1");
            ad.setImgUrl(server.url + "/ad1.jpg");
            ad.setExpireTime(Long.MAX_VALUE);
            new SplashImageTask.SplashImageCallback(ad, ad.getImgUrl()).onSuccess(null);
            PhoneLogin.waitFor(() -> SplashDataManager.splashSourcesModel != null);
            Activity again = Robolectric.buildActivity(KulaSplashActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View skip = again.findViewById(R.id.skip_layout);
            assertTrue("the ad shows its skip control", skip != null && Views.shows(skip, "跳过"));
            skip.performClick();
            PhoneLogin.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        } finally {
            SplashDataManager.splashSourcesModel = null;
        }
    }
}
