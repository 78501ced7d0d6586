package com.allania.star.initial.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.init.AppInfoLoaderTest;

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
            Intent service = AppInfoLoaderTest.runInitService(splash, true);
            assertEquals(InitializeService.INITIALIZE_ACTION, service.getAction());
            LocalApiServer.idleUntil(() -> server.hits.stream().anyMatch(h -> "1".equals(h.header("initial"))));
        }
    }
}
