package com.quanoto.modules.authentication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.allania.base.router.Routes;
import com.allania.star.login.ui.LoginActivity;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Identity screens reached by route: real-name (customs) certification and shopkeeper withdrawal verification. */
@RunWith(RobolectricTestRunner.class)
public class AuthRoutesTest {

    // job: Real-name certification via route native/personal-auth-list.html; a logged-out user is sent to login
    @Test
    public void certificationListSendsLoggedOutUserToLogin() throws Exception {
        Activity from = Consent.agree();
        while (shadowOf(from).getNextStartedActivity() != null) ; // the start's own next screen
        Intent intent = Routes.open(from, "https://m.shop.example/native/personal-auth-list.html");
        assertEquals(CertificatedNameActivity.class.getName(), intent.getComponent().getClassName());
        CertificatedNameActivity list = Robolectric.buildActivity(CertificatedNameActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull("login opens", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    // job: Real-name certification: a logged-in user's records are loaded from /api/user/nameAuth and listed
    @Test
    public void certificationListShowsRecordsOfLoggedInUser() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            Activity phone = PhoneLogin.logIn(server);
            while (shadowOf(phone).getNextStartedActivity() != null) ; // the login's own next screen
            server.answer("/api/user/nameAuth", "{\"code\":0,\"body\":{\"nameAuthViewList\":["
                    + "{\"authId\":1,\"realName\":\"Li Lei\",\"isDefault\":true},{\"authId\":2,\"realName\":\"Han Mei\"}]}}");
            Intent intent = Routes.open(phone, "https://m.shop.example/native/personal-auth-list.html");
            CertificatedNameActivity list = Robolectric.buildActivity(CertificatedNameActivity.class, intent).setup().get();
            assertEquals("GET", server.await("/api/user/nameAuth").method);
            ListView records = list.findViewById(R.id.certificated_name_lv_list);
            LocalApiServer.idleUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 2);
        }
    }

    // job: Withdrawal real-name verification via route native/shopkeeper/realNameVerify; an ID number of bad length is refused
    @Test
    public void withdrawalAuthRefusesBadIdLength() throws Exception {
        Activity from = Consent.agree();
        while (shadowOf(from).getNextStartedActivity() != null) ; // the start's own next screen
        Intent intent = Routes.open(from, "https://m.shop.example/native/shopkeeper/realNameVerify");
        assertEquals(WithdrawalAuthActivity.class.getName(), intent.getComponent().getClassName());
        WithdrawalAuthActivity auth = Robolectric.buildActivity(WithdrawalAuthActivity.class, intent).setup().get();
        ((EditText) auth.findViewById(R.id.withdrawal_auth_et_real_name)).setText("Li Lei");
        ((EditText) auth.findViewById(R.id.withdrawal_auth_et_id_num)).setText("1234567890");
        auth.findViewById(R.id.withdrawal_auth_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }
}
