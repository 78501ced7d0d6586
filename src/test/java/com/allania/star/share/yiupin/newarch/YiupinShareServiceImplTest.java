package com.allania.star.share.yiupin.newarch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.base.service.login.model.User;
import com.quanoto.base.service.share.ShareService;
import com.quanoto.modules.dialog.FloatActivity;
import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Sharing goods as a registered shopkeeper: the share service opens the interdiction prompt instead of a share. */
@RunWith(RobolectricTestRunner.class)
public class YiupinShareServiceImplTest {

    /**
     * Logs in through the app's phone login as a registered (real-name) shopkeeper, whose account answer has
     * shopOwnerType 3; returns the login screen once it has gone on to the main page.
     */
    public static Activity logInAsShopkeeper(LocalApiServer server) {
        PhoneLogin.answerSmsAndUser(server);
        server.answer("/api/user", "{\"code\":0,\"body\":{\"userBasicInfo\":{\"nickname\":\"Nick\",\"phone\":\""
                + PhoneLogin.PHONE + "\",\"shopOwnerType\":\"3\"}}}");
        server.answer("/api/login", "{\"code\":0,\"body\":{\"token\":\"tk1\",\"accountId\":\"" + PhoneLogin.PHONE + "\"}}");
        Activity from = PhoneLogin.submit(server);
        PhoneLogin.waitFor(() -> {
            User user = ServiceManager.getService(KulaAccountService.class).getUser();
            return user != null && user.isRegisterShopkeeper() && shadowOf(from).peekNextStartedActivity() != null;
        });
        shadowOf(from).getNextStartedActivity();
        return from;
    }

    // job: share of goods (a home goods card's "sell" calls the share service) by a registered shopkeeper: interdiction
    @Test
    public void shopkeeperSharingGoodsGetsTheInterdictionPrompt() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            Activity from = logInAsShopkeeper(server);
            ServiceManager.getService(ShareService.class).shareGoods(from, Collections.singletonMap("goodsId", "4242"));
            shadowOf(Looper.getMainLooper()).idle();
            Intent prompt = shadowOf(from).getNextStartedActivity();
            assertEquals(FloatActivity.class.getName(), prompt.getComponent().getClassName());
            assertEquals("interdiction", prompt.getData().getLastPathSegment());
        }
    }
}
