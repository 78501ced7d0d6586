/*
 * Checks the SMS-code countdown on the phone login screen, using a local API server that
 * PhoneLogin stubs for the code and user requests. After a number is entered and the fetch button
 * is tapped, the test waits for the code field to fill. It then advances the main looper's clock
 * to inspect the button partway through the countdown and again after it ends.
 */
package login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.allania.star.login.ui.LoginPhoneActivity;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Login code countdown: after a code is sent the fetch button counts down and comes back after 60 s. */
@RunWith(RobolectricTestRunner.class)
public class LoginCountdownTimerTest {

    // job: login flow, SMS-code countdown (seconds on the disabled button, enabled again when it ends)
    @Test
    public void fetchButtonCountsDownThenComesBack() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            PhoneLogin.answerSmsAndUser(server);
            LoginPhoneActivity phone = PhoneLogin.openPhoneLogin();
            ((EditText) phone.findViewById(R.id.login_phone_number)).setText(PhoneLogin.PHONE);
            TextView fetch = phone.findViewById(R.id.login_phone_fetch_code);
            fetch.performClick();
            EditText code = phone.findViewById(R.id.login_phone_code);
            // The filled code field marks the point after the send succeeded; the looper time
            // below is measured from here.
            PhoneLogin.waitFor(() -> code.length() > 0);

            // Advancing 10.6 s leaves roughly 49 s of the 60 s countdown; the expected label is
            // built from the same string resource with 49L, so the text must match exactly.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10_600));
            assertFalse(fetch.isEnabled());
            assertEquals(phone.getString(R.string.login_fetch_phone_code_seconds, 49L), fetch.getText().toString());

            // The total idle time now passes 60 s (10.6 + 50 = 60.6), so the countdown has ended
            // and the button is enabled again with its plain label.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
            assertTrue(fetch.isEnabled());
            assertEquals(phone.getString(R.string.login_fetch_phone_code), fetch.getText().toString());
        }
    }
}
