package com.quanoto.modules.boot.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.allania.star.login.ui.LoginActivity;
import com.quanoto.modules.main.controller.MainActivity;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The outside entries, as their manifest intent filters take links: external-link/push start and third-party auth. */
@RunWith(RobolectricTestRunner.class)
public class OuterStartTest {

    private static Intent view(String url, Class<?> expected) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(expected.getName(), found.activityInfo.name);
        return intent;
    }

    private static Intent started(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    // External-link / push entry: a link opened from outside sends a logged-out user to login, clearing the task.
    @Test
    public void outsideLinkSendsLoggedOutUserToLogin() {
        Consent.agree().finish();
        Intent next = started(OuterStartAppActivity.class,
                view("quanoto://open?launchAppTarget=http%3A%2F%2F127.0.0.1%2Fpage.html", OuterStartAppActivity.class));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    // Third-party authorisation entry: a whitelisted openurl opens with appid and scope merged in.
    @Test
    public void authLinkOpensWhitelistedPageWithAppId() {
        Consent.agree().finish();
        Intent next = started(QuanotoAuthActivity.class,
                view("kaolaauth://auth?action=1&openurl=http%3A%2F%2F127.0.0.1%2Fauth.html&appid=app7&scope=user", QuanotoAuthActivity.class));
        String all = next.toUri(0);
        assertTrue(all, all.contains("127.0.0.1/auth.html") && all.contains("appid=app7") && all.contains("scope=user"));
    }

    // Third-party authorisation entry: a page off the whitelist is not opened; the main screen is.
    @Test
    public void authLinkOffWhitelistFallsBackToMain() {
        Consent.agree().finish();
        Intent next = started(QuanotoAuthActivity.class,
                view("kaolaauth://auth?action=1&openurl=http%3A%2F%2Fother.example%2Fauth.html", QuanotoAuthActivity.class));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    // Third-party authorisation entry: a hash-routed openurl, whose only '?' is in its fragment, gets appid in its query.
    @Test
    public void authLinkMergesAppIdBeforeTheFragment() {
        Consent.agree().finish();
        Intent next = started(QuanotoAuthActivity.class,
                view("kaolaauth://auth?action=1&openurl=http%3A%2F%2F127.0.0.1%2Fauth.html%23%2Fpage%3Fx%3D1&appid=app7", QuanotoAuthActivity.class));
        String all = next.toUri(0);
        assertTrue(all, all.contains("auth.html?appid=app7"));
    }
}
