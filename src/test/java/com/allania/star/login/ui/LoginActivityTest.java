package com.allania.star.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.quanoto.modules.net.LocalApiServer;

import app.crop.GaiaRouter;
import app.crop.task.AppRouter;
import app.weex3.WeexRouterInterceptor;

/** The WeChat login screen, reached the way the app reaches it: its route through the app's router. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Waits until the start has set up the router that AppRouter uses: NoPermissionInitTask adds its interceptors
     * on a pool thread, the last two (Weex, request) through IntentRouter.initialize.
     */
    public static void awaitAppRouter() {
        PhoneLogin.waitFor(() -> {
            synchronized (GaiaRouter.class) {
                return GaiaRouter.globalInterceptors.size() >= 5
                        && GaiaRouter.globalInterceptors.get(GaiaRouter.globalInterceptors.size() - 2) instanceof WeexRouterInterceptor;
            }
        });
    }

    /**
     * The start as a user takes it: the permissions the splash asks for are granted, the privacy dialog agreed; then
     * the first run's welcome (where the start leads) is passed by, and the router's set-up awaited.
     */
    public static Activity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity splash = Consent.agree();
        shadowOf(splash).getNextStartedActivity();
        awaitAppRouter();
        return splash;
    }

    /** Routes url from the given screen through the app's router and builds the screen it started. */
    public static <T extends Activity> T route(Activity from, String url, Class<T> expected) {
        new AppRouter(from).route(url).start();
        Intent routed = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), routed.getComponent().getClassName());
        return Robolectric.buildActivity(expected, routed).setup().get();
    }

    static LoginActivity routeToLogin() {
        return route(start(), "https://m.shop.example/native/youpin-login.html", LoginActivity.class);
    }

    // Job "WeChat login screen": the agreement gates both logins; once accepted, the phone link opens phone login.
    @Test
    public void agreementGatesLoginThenPhoneLinkOpensPhoneLogin() {
        LoginActivity login = routeToLogin();
        login.findViewById(R.id.login_wechat).performClick();
        assertEquals(login.getString(R.string.login_accept_protocol), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        login.findViewById(R.id.login_protocol).performClick();
        login.findViewById(R.id.login_phone).performClick();
        Intent phone = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginPhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("1", phone.getStringExtra(LoginPhoneActivity.LOGIN_TYPE));
    }

    // Job "WeChat login screen": with the agreement accepted and no WeChat app, WeChat login says so and hides its wait layer.
    @Test
    public void wechatLoginWithoutWechatSaysNotInstalled() {
        LoginActivity login = routeToLogin();
        login.findViewById(R.id.login_protocol).performClick();
        login.findViewById(R.id.login_wechat).performClick();
        assertEquals(login.getString(R.string.login_wechat_not_installed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.loading_layout).getVisibility());
    }
}
