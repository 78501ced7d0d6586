package com.quanoto.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quanoto.base.app.Config;
import com.quanoto.base.net.StringConstants;
import com.quanoto.modules.boot.init.InitializationAppInfo;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;

import java.util.ArrayList;
import java.util.List;

import app.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App info / server time / guide trigger API of UrlUtils, against the app's own server; the own-host check. */
@RunWith(RobolectricTestRunner.class)
public class UrlUtilsApiTest {
    private final List<Object> results = new ArrayList<>();

    private <T> BaseManager.UIDataCallBack<T> callBack() {
        return LocalApiServer.recordInto(results);
    }

    @Before
    public void agree() {
        Consent.agree();
    }

    // job: app info API: GET /api/application?initial=1; the answer's settings are saved and reach the callback
    @Test
    public void appInfoSavesTheServerSettings() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/application", "{\"code\":0,\"body\":{\"serviceProtocolUrl\":\"http://p/service.html\"}}");
            UrlUtils.initializeAppInfo(false, callBack());
            LocalApiServer.idleUntil(() -> !results.isEmpty());
            assertTrue(server.await("/api/application").query.contains("initial=1"));
            assertTrue(results.get(0) instanceof InitializationAppInfo);
            assertEquals("http://p/service.html",
                    PreferenceUtils.getStringOrDefault(InitializationAppInfo.SERVICE_PROTOCOL_URL, null));
        }
    }

    // job: server time API: /api/application/time sets the clock offset
    @Test
    public void serverTimeSetsTheClockOffset() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            long serverTime = System.currentTimeMillis() + 3_600_000L;
            server.answer("/api/application/time", "{\"code\":0,\"body\":{\"serverTime\":" + serverTime + "}}");
            UrlUtils.getServerTime(callBack());
            LocalApiServer.idleUntil(() -> !results.isEmpty());
            assertEquals(serverTime, results.get(0));
            assertTrue(String.valueOf(Config.sConfig.diffTime), Math.abs(Config.sConfig.diffTime - 3_600_000L) < 60_000L);
        }
    }

    // job: guide trigger API (updateToTriggered): the guide type goes as a parameter; an error reaches onFail
    @Test
    public void updateToTriggeredSendsTheGuideType() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/updateToTriggered", "{\"code\":-1,\"msg\":\"later\"}");
            UrlUtils.updateToTriggered("5", callBack());
            LocalApiServer.idleUntil(() -> !results.isEmpty());
            assertEquals("guideType=5", server.await("/api/updateToTriggered").query);
            assertEquals("-1:later", results.get(0));
        }
    }

    // job: own-host check: the app's host and its subdomains are its own; a host that only begins with them is not
    @Test
    public void ownHostIsTheHostOrItsSubdomain() {
        String own = StringConstants.KAO_LA;
        assertTrue(UrlUtils.isQuanotoHost("https://" + own + "/a.html"));
        assertTrue(UrlUtils.isQuanotoHost("https://m." + own + "/a.html"));
        assertFalse(UrlUtils.isQuanotoHost("https://" + own + ".other.test/a.html"));
        assertFalse(UrlUtils.isQuanotoHost("https://m." + own + ".other.test/a.html"));
    }
}
