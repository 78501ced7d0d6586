package com.quanoto.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.allania.star.initial.service.InitializeService;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PreferenceUtils;
import business.IntentRouter;
import service.ServiceRouter;

/** App business service: the refresh that a return to the foreground runs. */
@RunWith(RobolectricTestRunner.class)
public class AppBusinessServiceImplTest {

    // Job "App business service": the init service's refresh (started by the lifecycle monitor on a return to the
    // foreground, not the first start) asks the server for the app info again and the app takes its switches.
    @Test
    public void foregroundRefreshReloadsAppInfo() throws Exception {
        Consent.agree();
        IntentRouter business = ServiceRouter.getService(IntentRouter.class);
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/application", "{\"code\":0,\"body\":{\"market_price_switch\":1}}");
            Intent refresh = new Intent(RuntimeEnvironment.getApplication(), InitializeService.class)
                    .setAction(InitializeService.INITIALIZE_ACTION).putExtra(InitializeService.EXTRA_APP_INITIALIZE, false);
            Robolectric.buildIntentService(InitializeService.class, refresh).create().get().onHandleIntent(refresh);

            LocalApiServer.Hit info = server.await("/api/application");
            assertNull(info.header("initial"));
            assertNotNull(info.header("update"));
            // waits on the stored answer, not on the service: a read while the reply is being stored (between the
            // drop of the in-memory copy and the write) would keep the old copy
            PhoneLogin.waitFor(() -> PreferenceUtils.getStringOrDefault("KEY_INITIAL_APP_INFO", "").contains("market_price_switch"));
            assertTrue(business.isMarketPriceSwitchOn());
        }
    }
}
