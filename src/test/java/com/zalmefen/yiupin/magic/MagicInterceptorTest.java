/*
 * Drives the debug panel's network-inspector switch and checks what MagicNetworkManager records
 * for OkHttp traffic. switchOn is also used by other tests: it grants the overlay permission,
 * toggles the panel item, and waits until the manager reports enabled. One test sends a GET
 * through RequestEngine to a local server and reads the first recorded entry. The other serves a
 * large gzip answer from a plain JDK HttpServer and checks that the client still receives every
 * byte while an entry is recorded. Each test closes the manager in finally so recorded state does
 * not carry into the next test.
 */
package com.zalmefen.yiupin.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.quanoto.modules.debugpanel.DebugPanelActivity;
import com.quanoto.modules.net.LocalApiServer;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.RequestEngine;
import com.zalmefen.yiupin.MainProcessStart;
import com.sun.net.httpserver.HttpServer;
import com.zalmefen.yiupin.magic.model.MagicRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import app.debug.OkHttpLogItem;
import okhttp3.Request;
import okhttp3.Response;

/** The debug panel's network inspector: once switched on, the app's OkHttp requests are recorded with their answers. */
@RunWith(RobolectricTestRunner.class)
public class MagicInterceptorTest {

    /** Past the start, the debug panel's network-inspector switch turned on, as a user does. */
    public static void switchOn() throws Exception {
        MainProcessStart.agree();
        Activity panel = Robolectric.buildActivity(DebugPanelActivity.class).setup().get();
        // Set before the toggle, so the toggle finds the permission already granted.
        ShadowSettings.setCanDrawOverlays(true); // the user allowed the floating window
        new OkHttpLogItem(panel).onToggle(true, null);
        // The toggle's effect is awaited rather than assumed, because enabling may finish after
        // onToggle returns.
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
            // Waits first for the server to see the request, then for the entry to gain its
            // response info, since an entry can exist before its response is filled in.
            server.await("/api/ping");
            LocalApiServer.idleUntil(() -> !MagicNetworkManager.requests.isEmpty()
                    && MagicNetworkManager.requests.get(0).getResponseInfo() != null);
            MagicRequest recorded = MagicNetworkManager.requests.get(0);
            // The recorded URL may carry a query string, so everything from the first ? onward is
            // cut before comparing.
            assertEquals(server.url + "/api/ping", recorded.getRequestInfo().getUrl().replaceAll("\\?.*", ""));
            assertEquals("GET", recorded.getRequestInfo().getMethod());
            assertEquals(200, recorded.getResponseInfo().getStatusCode());
            assertTrue(recorded.getResponseInfo().getBody().contains("pong"));
        } finally {
            MagicNetworkManager.INSTANCE.close();
        }
    }

    // job: network inspector "Magic": a gzip answer larger than the 1 MiB it records still reaches the app whole
    @Test
    public void switchedOnInspectorPassesLargeGzipAnswers() throws Exception {
        switchOn();
        // 2 MiB of random bytes from a fixed seed, so every run uses the same data. Base64 turns
        // them into 2,796,204 characters, and random text barely compresses, so the gzipped answer
        // stays well above 1 MiB.
        byte[] random = new byte[2 * 1024 * 1024];
        new Random(1).nextBytes(random);
        String text = Base64.encodeToString(random, Base64.NO_WRAP);
        ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(gzipped)) {
            gzip.write(text.getBytes("UTF-8"));
        }
        byte[] answer = gzipped.toByteArray();
        // Port 0 lets the system pick a free port, which is read back from getAddress when the URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/big", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "text/plain");
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            // The declared length is the compressed size, so the client reads exactly the gzip
            // bytes and decodes them itself.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            Request request = new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/api/big").build();
            // Uses the app's shared OkHttp client directly, the client whose traffic the inspector
            // records.
            try (Response response = RequestEngine.httpClient.newCall(request).execute()) {
                assertEquals(200, response.code());
                // The decoded body must equal the original text exactly. This shows that recording
                // neither truncated nor consumed the stream the app reads.
                assertEquals(text, response.body().string());
            }
            // The entry is found by its URL rather than by position, since the list may hold other
            // requests too.
            LocalApiServer.idleUntil(() -> big() != null && big().getResponseInfo() != null);
            assertEquals(200, big().getResponseInfo().getStatusCode());
        } finally {
            server.stop(0);
            MagicNetworkManager.INSTANCE.close();
        }
    }

    /**
     * Returns the recorded entry whose URL ends in /api/big, or null while none exists. idleUntil
     * calls it repeatedly. The scan holds the lock on MagicNetworkManager.INSTANCE while it
     * iterates.
     */
    private static MagicRequest big() {
        synchronized (MagicNetworkManager.INSTANCE) {
            for (MagicRequest r : MagicNetworkManager.requests) {
                if (r.getRequestInfo() != null && r.getRequestInfo().getUrl().endsWith("/api/big")) return r;
            }
        }
        return null;
    }
}
