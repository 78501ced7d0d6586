/*
 * Drives the identity screens end to end under Robolectric. Routes are resolved with Routes.open,
 * the target activity is built from the returned intent, and its next started activity or shown
 * dialog is inspected. Logged-out cases start from Consent.agree, while logged-in cases log in
 * against a local API server and answer the name-auth endpoint. Each test first drains the intents
 * already started by the start-up or login screen, so later getNextStartedActivity calls see only
 * what the screen under test starts.
 */
package com.quanoto.modules.authentication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.quanoto.modules.authentication.model.NameAuthApi;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import app.support2.AesHelper;

import org.json.JSONObject;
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
        // Routes.open returns the intent for the screen rather than starting it, so the test
        // builds the activity itself.
        Intent intent = Routes.open(from, "https://m.shop.example/native/personal-auth-list.html");
        assertEquals(CertificatedNameActivity.class.getName(), intent.getComponent().getClassName());
        CertificatedNameActivity list = Robolectric.buildActivity(CertificatedNameActivity.class, intent).setup().get();
        // Idling runs anything the list queued on the main looper before the next started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull("login opens", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    // job: Real-name certification: a logged-out user who leaves login without signing in leaves the list too
    @Test
    public void certificationListClosesWhenLoginIsLeft() throws Exception {
        Activity from = Consent.agree();
        while (shadowOf(from).getNextStartedActivity() != null) ; // the start's own next screen
        Intent intent = Routes.open(from, "https://m.shop.example/native/personal-auth-list.html");
        CertificatedNameActivity list = Robolectric.buildActivity(CertificatedNameActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Feeds back the login intent with RESULT_CANCELED, as when the user leaves login without
        // signing in. The list must then finish and must not start login again.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue("the list closes", list.isFinishing());
        assertNull("login does not open again", shadowOf(list).getNextStartedActivity());
    }

    // job: Real-name certification: a logged-in user's records are loaded from /api/user/nameAuth and listed
    @Test
    public void certificationListShowsRecordsOfLoggedInUser() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            Activity phone = PhoneLogin.logIn(server);
            while (shadowOf(phone).getNextStartedActivity() != null) ; // the login's own next screen
            // Two records are served, so the wait below ends only when the adapter lists both.
            server.answer("/api/user/nameAuth", "{\"code\":0,\"body\":{\"nameAuthViewList\":["
                    + "{\"authId\":1,\"realName\":\"Li Lei\",\"isDefault\":true},{\"authId\":2,\"realName\":\"Han Mei\"}]}}");
            Intent intent = Routes.open(phone, "https://m.shop.example/native/personal-auth-list.html");
            CertificatedNameActivity list = Robolectric.buildActivity(CertificatedNameActivity.class, intent).setup().get();
            // server.await confirms the list requested the records with GET while it was being set
            // up.
            assertEquals("GET", server.await("/api/user/nameAuth").method);
            ListView records = list.findViewById(R.id.certificated_name_lv_list);
            // Polls because the adapter is set only once the answer is handled, and its count must
            // reach two.
            LocalApiServer.idleUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 2);
        }
    }

    // job: Real-name certification: saving a record whose phone is left as shown (masked) keeps the stored number
    @Test
    public void certificationEditKeepsStoredPhone() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            Activity phone = PhoneLogin.logIn(server);
            while (shadowOf(phone).getNextStartedActivity() != null) ; // the login's own next screen
            NameAuthApi record = new NameAuthApi();
            record.setAuthId(1);
            record.setRealName("Li Lei");
            record.setIdCardNum("110101199001011234");
            record.setPhoneNo("13812345678");
            // launchActivity only starts the edit screen from the logged-in activity; the started
            // intent is then taken and built into the form.
            NewCertificationActivity.launchActivity(phone, record, "", "", CertificatedNameActivity.REQUEST_CODE_UPDATE_CERTIFICATION);
            Intent edit = shadowOf(phone).getNextStartedActivity();
            NewCertificationActivity form = Robolectric.buildActivity(NewCertificationActivity.class, edit).setup().get();
            // The form shows the stored number masked: the first three and last four digits stay,
            // and the middle four become stars.
            assertEquals("138****5678", ((EditText) form.findViewById(R.id.new_certification_et_phone)).getText().toString());
            form.findViewById(R.id.new_certification_save_btn).performClick();
            String sent = new JSONObject(server.await("/api/user/nameAuth").body).getString("phoneNo");
            // The phoneNo sent is AES-encrypted; decrypting it must give the full stored number,
            // not the masked text shown in the field.
            assertEquals("13812345678", AesHelper.decrypt(sent, AesHelper.aesKey));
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
        // Ten digits is the bad length here, so the save click must bring up a dialog.
        auth.findViewById(R.id.withdrawal_auth_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can be null when no dialog was made, so null is checked before
        // isShowing.
        assertTrue(dialog != null && dialog.isShowing());
    }
}
