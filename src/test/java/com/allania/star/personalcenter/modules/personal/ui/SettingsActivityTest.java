package com.allania.star.personalcenter.modules.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.allania.star.login.ui.LoginActivityTest;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.crop.task.AppRouter;

/** Settings, and the account and about screens it opens, each reached through the route the app uses for it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Routes from the given screen and builds the screen the router started. */
    static <T extends Activity> T route(Activity from, String url, Class<T> expected) {
        return LoginActivityTest.route(from, url, expected);
    }

    // Job "Settings": its route opens it with the app's version; clear cache asks, then clears; the account row
    // opens account & security; the about row opens about.
    @Test
    public void settingsShowsVersionClearsCacheAndOpensItsScreens() {
        Activity splash = LoginActivityTest.start();
        SettingsActivity settings = route(splash, "https://m.shop.example/native/personal-center/setting.html", SettingsActivity.class);
        assertEquals(settings.getString(R.string.personal_version_format_2, "1.0.0"),
                ((TextView) settings.findViewById(R.id.version_information_tv_right_text)).getText().toString());

        settings.findViewById(R.id.clear_cache_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.common_dialog_pos_button).performClick();
        PhoneLogin.waitFor(() -> settings.getString(R.string.personal_clear_cache_success).equals(ShadowToast.getTextOfLatestToast()));

        settings.findViewById(R.id.account_security).performClick();
        assertEquals(AccountSecurityActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.about_youwu_layout).performClick();
        assertEquals(AboutYouwuActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    // Jobs "Account & security" and "Account service": for a user logged in through phone login, the screen shows the
    // bound phone; logout (confirmed) ends the session, announces it (login_status 2) and leads to login.
    @Test
    public void accountSecurityShowsPhoneAndLogsOut() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            Activity phoneLogin = PhoneLogin.logIn(server);
            shadowOf(phoneLogin).getNextStartedActivity(); // the main page that login goes on to
            AccountSecurityActivity security = route(phoneLogin, "https://m.shop.example/native/account/security", AccountSecurityActivity.class);
            assertEquals(PhoneLogin.PHONE, ((TextView) security.findViewById(R.id.personal_phone_number)).getText().toString());
            assertEquals(security.getString(R.string.personal_unauthorized), ((TextView) security.findViewById(R.id.personal_wechat)).getText().toString());

            security.findViewById(R.id.logout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_pos_button).performClick();
            assertEquals(false, login2.UserSession.getInstance().isLoggedIn());
            Intent logout = null;
            for (Intent sent : new java.util.ArrayList<>(shadowOf(security.getApplication()).getBroadcastIntents())) { // pool threads broadcast too
                if ("com.allania.ACTION_LOGIN_STATUS".equals(sent.getAction()) && sent.getIntExtra("login_status", 0) == 2) logout = sent;
            }
            assertEquals(PhoneLogin.PHONE, logout.getStringExtra("logout_user_account"));
            assertEquals(true, security.isFinishing());
            assertEquals(com.allania.star.login.ui.LoginActivity.class.getName(),
                    shadowOf(security).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // Job "About / upgrade": its route shows the version; with no newer version known the upgrade row stays hidden
    // and the page says the app is up to date.
    @Test
    public void aboutShowsVersionAndSaysUpToDate() {
        Activity splash = LoginActivityTest.start();
        AboutYouwuActivity about = route(splash, "https://m.shop.example/native/about/yiupin", AboutYouwuActivity.class);
        assertEquals("Android v1.0.0 1", ((TextView) about.findViewById(R.id.about_youwu_tv_app_info)).getText().toString());
        assertEquals(android.view.View.GONE, about.findViewById(R.id.about_youwu_upgrade).getVisibility());
        PhoneLogin.waitFor(() -> about.getString(R.string.personal_newest).equals(ShadowToast.getTextOfLatestToast()));
    }
}
