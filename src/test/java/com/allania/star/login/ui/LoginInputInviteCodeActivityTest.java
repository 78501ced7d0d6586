/*
 * Runs phone login against a local server whose login answer asks for the invite process, then
 * follows the invite page through checking a code and confirming it. All answers are registered
 * before submitting, and each step waits through PhoneLogin.waitFor because replies are posted to
 * the main looper. The test expects the session to stay logged out until the confirm request; only
 * after it is the token stored and the main page started.
 */
package com.allania.star.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import login2.UserSession;

/** The invite-code page that phone login opens when the server asks for the invite process. */
@RunWith(RobolectricTestRunner.class)
public class LoginInputInviteCodeActivityTest {

    // Job "Invite code entry": login with showInviteProcess=1 keeps the session unsaved and opens the invite page;
    // the code is checked (its inviter shown), then confirmed, which saves the session and goes on to the main page.
    @Test
    public void inviteCodeIsCheckedThenConfirmedToFinishLogin() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            PhoneLogin.answerSmsAndUser(server);
            // showInviteProcess 1 is what sends login to the invite page instead of saving the
            // session; with invitationCodeRequired false, the test expects the skip entry to be
            // visible.
            server.answer("/api/login", "{\"code\":0,\"body\":{\"token\":\"tk2\",\"accountId\":\"a2\",\"showInviteProcess\":1,"
                    + "\"invitationCodeRequired\":false}}");
            // The check answer is keyed by a path that ends in AB12, the code typed into the field
            // below.
            server.answer("/api/user/invite/AB12", "{\"code\":0,\"body\":{\"inviter\":\"Alice\",\"inviteCode\":\"AB12\"}}");
            server.answer("/api/user/invite", "{\"code\":0,\"body\":{\"isShowOpenShop\":0}}");
            LoginPhoneActivity phone = PhoneLogin.submit(server);
            Intent[] next = new Intent[1];
            // The one-element array lets the lambda keep the intent it took, because
            // getNextStartedActivity removes it from the queue.
            PhoneLogin.waitFor(() -> (next[0] = shadowOf(phone).getNextStartedActivity()) != null);
            assertEquals(LoginInputInviteCodeActivity.class.getName(), next[0].getComponent().getClassName());
            assertFalse(UserSession.getInstance().isLoggedIn());

            LoginInputInviteCodeActivity invite = Robolectric.buildActivity(LoginInputInviteCodeActivity.class, next[0]).setup().get();
            assertEquals(View.VISIBLE, invite.findViewById(R.id.login_invite_code_skip).getVisibility());
            ((EditText) invite.findViewById(R.id.login_input_invite_code)).setText("AB12");
            invite.findViewById(R.id.login_invite_code_confirm).performClick();
            // The confirm view shows up once the check reply has been handled, so the wait is on
            // that view rather than on the request.
            PhoneLogin.waitFor(() -> invite.findViewById(R.id.login_code_confirm_username) != null);
            assertEquals("Alice", ((TextView) invite.findViewById(R.id.login_code_confirm_username)).getText().toString());

            invite.findViewById(R.id.login_code_confirm_confirm).performClick();
            // The confirm request's body must carry the typed code, not just reach the endpoint.
            assertTrue(PhoneLogin.hit(server, "/api/user/invite").body.contains("AB12"));
            PhoneLogin.waitFor(() -> UserSession.getInstance().isLoggedIn());
            assertEquals("tk2", UserSession.getInstance().getToken());
            // Peeking leaves the intent queued, so the next line can still take it and compare its
            // data with the server URL.
            PhoneLogin.waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null);
            assertEquals(server.url, shadowOf(invite).getNextStartedActivity().getDataString());
        }
    }
}
