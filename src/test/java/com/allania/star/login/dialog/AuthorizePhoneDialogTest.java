package com.allania.star.login.dialog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.allania.base.router.Routes;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The phone authorisation dialog, opened through its dialog route on the page router. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizePhoneDialogTest {

    /** Opens the dialog inline through the page router (its DialogRouterParser, for the app's own store host). */
    private static Dialog open(Activity from, String name) throws InterruptedException {
        Routes.open(from, "https://m.store.example/native/dialog/" + name + "?float=false");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(name, dialog != null && dialog.isShowing());
        return dialog;
    }

    // Job "WeChat / phone authorisation dialogs": for a logged-in user, the server's yes to the phone authorisation
    // marks the account's phone as authorised and closes the dialog.
    @Test
    public void phoneAuthorisationMarksTheAccountAndCloses() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            Activity from = PhoneLogin.logIn(server);
            server.answer("/api/shopConfig/updateShopConfig", "{\"code\":0,\"body\":true}");
            Dialog dialog = open(from, "phone_empower");
            dialog.findViewById(R.id.textView_authorize).performClick();
            PhoneLogin.waitFor(() -> !dialog.isShowing());
            assertTrue(ServiceManager.getService(KulaAccountService.class).getUser().shopAuthorizationInfo.phoneEmpower);
        }
    }
}
