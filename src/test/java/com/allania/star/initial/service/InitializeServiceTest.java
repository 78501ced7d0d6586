package com.allania.star.initial.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.allania.star.config.yiupin.welcome.WelcomeActivity;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Background init service: the app coming to the foreground after consent starts it (lifecycle initialiser), and it
 * asks the app's server for the app info as an initial request.
 */
@RunWith(RobolectricTestRunner.class)
public class InitializeServiceTest {

    @Test
    public void foregroundStartsServiceThatLoadsAppInfo() throws Exception {
        Activity splash = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            Robolectric.buildActivity(WelcomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
            Intent[] service = new Intent[1];
            LocalApiServer.idleUntil(() -> {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                if (next != null && next.getComponent() != null
                        && InitializeService.class.getName().equals(next.getComponent().getClassName())) {
                    service[0] = next;
                }
                return service[0] != null;
            });
            assertEquals(InitializeService.INITIALIZE_ACTION, service[0].getAction());

            Robolectric.buildIntentService(InitializeService.class, service[0]).create().get().onHandleIntent(
                    new Intent(service[0]).putExtra(InitializeService.EXTRA_APP_INITIALIZE, true));
            LocalApiServer.idleUntil(() -> server.hits.stream().anyMatch(h -> "1".equals(h.header("initial"))));
        }
    }
}
