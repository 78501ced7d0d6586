package com.allania.star.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.net.LocalApiServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import app.support2.AesHelper;
import login2.UserSession;

/**
 * The app's own phone login, as a user takes it, answered by the test's local server: the login screen (its route),
 * the agreement, the phone link, an SMS code, login. Tests that need a logged-in user get there only this way.
 */
public final class PhoneLogin {
    public static final String PHONE = "13800000000";
    /** The phone-number key that the security SDK's data store holds on a device; its stand-in has none. */
    public static final String AES_KEY = "00112233445566778899aabbccddeeff";
    public static final String USER = "{\"code\":0,\"body\":{\"userBasicInfo\":{\"nickname\":\"Nick\",\"phone\":\"13800000000\"}}}";

    private PhoneLogin() {
    }

    /**
     * Runs the main looper until the condition holds (10 s of real time at most), as replies are posted to it. An
     * interrupt left on the test's thread by earlier work would cut the pauses short, so it is cleared before each.
     */
    public static void waitFor(BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        for (int rounds = 0; !met && rounds < 500; rounds++) { // counted, not timed: the test's clock reads are the looper's
            ShadowLooper.idleMainLooper();
            Thread.interrupted();
            LockSupport.parkNanos(20_000_000L);
            met = condition.getAsBoolean();
        }
        assertTrue("timed out", met);
    }

    /** Waits for the server's first request to path. */
    public static LocalApiServer.Hit hit(LocalApiServer server, String path) {
        LocalApiServer.Hit[] found = new LocalApiServer.Hit[1];
        waitFor(() -> {
            for (LocalApiServer.Hit h : server.hits) {
                if (h.path.equals(path)) {
                    found[0] = h;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Gives the app the security store's key, as a device has it, and answers the SMS-code and user calls. */
    public static void answerSmsAndUser(LocalApiServer server) {
        AesHelper.aesKey = AES_KEY;
        server.answer("/api/login/sms", "{\"code\":0,\"body\":{\"code\":\"123456\"}}");
        server.answer("/api/user", USER);
    }

    /** From the start to the phone login screen: consent, the login route, agreement, the phone link. */
    public static LoginPhoneActivity openPhoneLogin() {
        LoginActivity login = LoginActivityTest.routeToLogin();
        login.findViewById(R.id.login_protocol).performClick();
        login.findViewById(R.id.login_phone).performClick();
        Intent phone = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(LoginPhoneActivity.class, phone).setup().get();
    }

    /** Types the phone, asks for the code (the server's answer fills it in), taps login. */
    public static LoginPhoneActivity submit(LocalApiServer server) {
        LoginPhoneActivity phone = openPhoneLogin();
        ((EditText) phone.findViewById(R.id.login_phone_number)).setText(PHONE);
        phone.findViewById(R.id.login_phone_fetch_code).performClick();
        EditText code = phone.findViewById(R.id.login_phone_code);
        PhoneLogin.waitFor(() -> code.length() > 0);
        phone.findViewById(R.id.login_phone_action).performClick();
        PhoneLogin.hit(server, "/api/login");
        return phone;
    }

    /** A full login through the app's flow: the server grants token "tk1" to account PHONE; returns once the screen has gone on to the main page. */
    public static LoginPhoneActivity logIn(LocalApiServer server) {
        answerSmsAndUser(server);
        server.answer("/api/login", "{\"code\":0,\"body\":{\"token\":\"tk1\",\"accountId\":\"" + PHONE + "\"}}");
        LoginPhoneActivity phone = submit(server);
        PhoneLogin.waitFor(() -> UserSession.getInstance().isLoggedIn());
        assertEquals("tk1", UserSession.getInstance().getToken());
        PhoneLogin.waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
        return phone;
    }
}
