package push;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import com.allania.star.login.ui.LoginPhoneActivity;
import com.allania.star.login.ui.PhoneLogin;
import com.allania.star.sdk.push.huawei.HwPushReceiver;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push token that a vendor receiver hands in is bound to the account at login. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenUploaderTest {

    // Job "Push-token upload": the Huawei receiver's token, then the app's phone login, posts token, vendor (1) and
    // status 1 for the logged-in phone to /api/sdk/pushSdkInfo.
    @Test
    public void vendorTokenIsUploadedForTheAccountAtLogin() throws Exception {
        LoginPhoneActivity phone = PhoneLogin.openPhoneLogin();
        try (LocalApiServer server = LocalApiServer.start()) {
            PhoneLogin.answerSmsAndUser(server);
            server.answer("/api/login", "{\"code\":0,\"body\":{\"token\":\"tk1\",\"accountId\":\"" + PhoneLogin.PHONE + "\"}}");
            server.answer("/api/sdk/pushSdkInfo", "{\"code\":0,\"body\":null}");
            new HwPushReceiver().onToken(phone, "hw-token-1", new Bundle());

            ((EditText) phone.findViewById(R.id.login_phone_number)).setText(PhoneLogin.PHONE);
            phone.findViewById(R.id.login_phone_fetch_code).performClick();
            PhoneLogin.waitFor(() -> ((EditText) phone.findViewById(R.id.login_phone_code)).length() > 0);
            phone.findViewById(R.id.login_phone_action).performClick();
            PhoneLogin.waitFor(() -> server.hits.stream().anyMatch(h -> h.path.equals("/api/sdk/pushSdkInfo")
                    && h.body.contains("\"account\":\"" + PhoneLogin.PHONE + "\"")));
            assertTrue(server.hits.stream().anyMatch(h -> h.path.equals("/api/sdk/pushSdkInfo")
                    && h.body.contains("\"token\":\"hw-token-1\"") && h.body.contains("\"bindType\":1")
                    && h.body.contains("\"account\":\"" + PhoneLogin.PHONE + "\"") && h.body.contains("\"status\":1")));
        }
    }
}
