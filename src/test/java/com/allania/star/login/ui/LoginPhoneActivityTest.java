package com.allania.star.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.allania.star.login.model.FreezeData;
import com.allania.star.messagecenter.module.count.model.api.MsgCountParam;
import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.account.AccountService;
import app.support2.AesHelper;
import login2.UserSession;
import service.ServiceRouter;

/** Phone SMS login against the app's own server (a local one), and its frozen-account and invite branches. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest {

    // Job "Phone SMS login": the code is asked for the encrypted phone, filled in, and login stores the session;
    // the login broadcast reaches LoginReceiver (job "Login-status receiver"), which refreshes the message count.
    @Test
    public void smsCodeLoginStoresSessionAndAnnouncesLogin() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer(MsgCountParam.MsgCount.path, "{\"code\":0,\"body\":{}}");
            LoginPhoneActivity phone = PhoneLogin.logIn(server);

            LocalApiServer.Hit sms = PhoneLogin.hit(server, "/api/login/sms");
            assertEquals(PhoneLogin.PHONE, AesHelper.decrypt(sms.query.substring("phoneNum=".length()), PhoneLogin.AES_KEY));
            assertEquals("123456", ((EditText) phone.findViewById(R.id.login_phone_code)).getText().toString());
            assertTrue(PhoneLogin.hit(server, "/api/login").body.contains("\"code\":\"123456\""));

            AccountService account = ServiceRouter.getService(AccountService.class);
            assertTrue(account.isLoggedIn());
            PhoneLogin.waitFor(() -> account.getUser() != null);
            assertEquals("Nick", account.getUser().nickname);
            assertEquals(phone.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
            Intent main = shadowOf(phone).getNextStartedActivity();
            assertEquals(server.url, main.getDataString());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PhoneLogin.hit(server, MsgCountParam.MsgCount.path);
        }
    }

    // Job "Phone SMS login": a number that is not 11 digits starting with 1 is refused before any request.
    @Test
    public void wrongPhoneNumberIsRefusedWithoutRequest() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            PhoneLogin.answerSmsAndUser(server);
            LoginPhoneActivity phone = PhoneLogin.openPhoneLogin();
            ((EditText) phone.findViewById(R.id.login_phone_number)).setText("23800000000");
            phone.findViewById(R.id.login_phone_fetch_code).performClick();
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            assertTrue(phone.findViewById(R.id.login_phone_fetch_code).isEnabled());
        }
    }

    // Job "Frozen-account notice": the server's frozen answer (-105) opens the notice with its message; closing it
    // from login only closes it, and nobody is logged in.
    @Test
    public void frozenAccountOpensFreezeNotice() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            PhoneLogin.answerSmsAndUser(server);
            server.answer("/api/login", "{\"code\":-105,\"msg\":\"frozen for review\"}");
            LoginPhoneActivity phone = PhoneLogin.submit(server);
            Intent[] freeze = new Intent[1];
            PhoneLogin.waitFor(() -> (freeze[0] = shadowOf(phone).getNextStartedActivity()) != null);
            assertEquals(AccountFreezeActivity.class.getName(), freeze[0].getComponent().getClassName());
            assertEquals(AccountFreezeActivity.FROM_LOGIN, ((FreezeData) freeze[0].getSerializableExtra("freeze_data")).from);

            AccountFreezeActivity notice = Robolectric.buildActivity(AccountFreezeActivity.class, freeze[0]).setup().get();
            assertEquals("frozen for review", ((TextView) notice.findViewById(R.id.content)).getText().toString());
            notice.findViewById(R.id.close).performClick();
            assertTrue(notice.isFinishing());
            assertNull(shadowOf(notice).getNextStartedActivity());
            assertFalse(UserSession.getInstance().isLoggedIn());
        }
    }
}
