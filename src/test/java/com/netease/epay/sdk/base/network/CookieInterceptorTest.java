/*
 * Runs a local HTTP server that records the request's Cookie header and answers with a Set-Cookie.
 * It then sends one request through an OkHttp client that carries only CookieInterceptor. The test
 * checks that the cookie stored for the host in the WebView CookieManager went out with the
 * request, and that the cookie the server set was stored for the same host afterwards.
 */
package com.netease.epay.sdk.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Epay network layer: requests carry the web cookies of their host, and cookies the server sets go back to the web store. */
@RunWith(RobolectricTestRunner.class)
public class CookieInterceptorTest {
    @Test
    public void sharesCookiesWithTheWebStore() throws Exception {
        AtomicReference<String> sent = new AtomicReference<>();
        // Port 0 lets the system pick a free port; the request URL reads it back from the server's
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pay", exchange -> {
            sent.set(exchange.getRequestHeaders().getFirst("Cookie"));
            exchange.getResponseHeaders().add("Set-Cookie", "ntes_sess=abc; Path=/");
            // A length of -1 sends headers only, with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            CookieSyncManager.createInstance(RuntimeEnvironment.getApplication()); // as the app's start does (WindvaneInitial)
            CookieManager cookies = CookieManager.getInstance();
            // Stored under the bare host, the same host the request URL uses.
            cookies.setCookie("127.0.0.1", "uid=42");
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CookieInterceptor()).build();
            // try-with-resources closes the response, so the server's reply is fully handled
            // before the checks below.
            try (Response response = client.newCall(new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/pay").build()).execute()) {
                assertEquals(200, response.code());
            }
            assertEquals("uid=42", sent.get());
            // The whole cookie string is the failure message, so a failing run shows what was
            // stored.
            assertTrue(cookies.getCookie("127.0.0.1"), cookies.getCookie("127.0.0.1").contains("ntes_sess=abc"));
        } finally {
            // stop(0) shuts the server down at once, even when an assertion above fails.
            server.stop(0);
        }
    }
}
