package com.zalmefen.yiupin.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quanoto.modules.debugpanel.DebugPanelActivity;
import com.quanoto.modules.net.LocalApiServer;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.RequestEngine;
import com.zalmefen.yiupin.MainProcessStart;
import com.zalmefen.yiupin.magic.model.MagicRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import app.debug.OkHttpLogItem;

/** The debug panel's network inspector: once switched on, the app's OkHttp requests are recorded with their answers. */
@RunWith(RobolectricTestRunner.class)
public class MagicInterceptorTest {

    /** Past the start, the debug panel's network-inspector switch turned on, as a user does. */
    public static void switchOn() throws Exception {
        MainProcessStart.agree();
        Activity panel = Robolectric.buildActivity(DebugPanelActivity.class).setup().get();
        ShadowSettings.setCanDrawOverlays(true); // the user allowed the floating window
        new OkHttpLogItem(panel).onToggle(true, null);
        LocalApiServer.idleUntil(() -> MagicNetworkManager.INSTANCE.getEnabled());
    }

    // job: network inspector "Magic" (debug panel switch -> MagicInterceptor records request and response)
    @Test
    public void switchedOnInspectorRecordsRequests() throws Exception {
        switchOn();

        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/ping", "{\"code\":0,\"body\":\"pong\"}");
            NetRequest<Object> request = new NetRequest<>();
            request.url = server.url + "/api/ping";
            new RequestEngine().get2(request);
            server.await("/api/ping");
            LocalApiServer.idleUntil(() -> !MagicNetworkManager.requests.isEmpty()
                    && MagicNetworkManager.requests.get(0).getResponseInfo() != null);
            MagicRequest recorded = MagicNetworkManager.requests.get(0);
            assertEquals(server.url + "/api/ping", recorded.getRequestInfo().getUrl().replaceAll("\\?.*", ""));
            assertEquals("GET", recorded.getRequestInfo().getMethod());
            assertEquals(200, recorded.getResponseInfo().getStatusCode());
            assertTrue(recorded.getResponseInfo().getBody().contains("pong"));
        } finally {
            MagicNetworkManager.INSTANCE.close();
        }
    }
}
