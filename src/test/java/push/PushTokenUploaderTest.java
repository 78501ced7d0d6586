package push;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.allania.star.login.ui.PhoneLogin;
import com.allania.star.sdk.push.huawei.HwPushReceiver;
import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push token that a vendor receiver hands in is bound to the account at login. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenUploaderTest {

    // Job "Push-token upload": the Huawei receiver's token, then the app's phone login, posts token, vendor (1) and
    // status 1 for the logged-in phone to /api/sdk/pushSdkInfo.
    @Test
    public void vendorTokenIsUploadedForTheAccountAtLogin() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/sdk/pushSdkInfo", "{\"code\":0,\"body\":null}");
            new HwPushReceiver().onToken(RuntimeEnvironment.getApplication(), "hw-token-1", new Bundle());
            PhoneLogin.logIn(server);
            PhoneLogin.waitFor(() -> server.hits.stream().anyMatch(h -> h.path.equals("/api/sdk/pushSdkInfo")
                    && h.body.contains("\"account\":\"" + PhoneLogin.PHONE + "\"")));
            assertTrue(server.hits.stream().anyMatch(h -> h.path.equals("/api/sdk/pushSdkInfo")
                    && h.body.contains("\"token\":\"hw-token-1\"") && h.body.contains("\"bindType\":1")
                    && h.body.contains("\"account\":\"" + PhoneLogin.PHONE + "\"") && h.body.contains("\"status\":1")));
        }
    }
}
