package com.quanoto.modules.net;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quanoto.annotation.utils.RouteUtils;
import com.sun.net.httpserver.HttpServer;
import com.zalmefen.yiupin.Consent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.util.UrlUtils;
import net.syrovel.HostSwitch;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's own server in tests: an HttpServer on 127.0.0.1 (port 0) that the app's base-URL settings point at.
 * {@link #start()} sets NetConfig.sSpHost (QuanotoRequestEngine's host) and NetUrls.baseUrl (RequestEngine's host);
 * {@link #close()} puts both back. Answers are set per path with {@link #answer}; unknown paths get 404.
 * Usage: try (LocalApiServer server = LocalApiServer.start()) { server.answer("/api/x", "{\"code\":0,\"body\":{}}");
 * ...call the app...; LocalApiServer.Hit hit = server.await("/api/x"); LocalApiServer.idleUntil(() -> done); }
 */
public final class LocalApiServer implements AutoCloseable {

    /** One request the server got. */
    public static final class Hit {
        public String method;
        public String path;
        public String query;
        public Map<String, List<String>> headers;
        public String body;

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) return e.getValue().get(0);
            }
            return null;
        }
    }

    static {
        // A device's runtime sets http.agent, which both request engines read when they load; the JVM does not.
        if (System.getProperty("http.agent") == null) System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
    }

    public final List<Hit> hits = new CopyOnWriteArrayList<>();
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final String oldSpHost = NetConfig.sSpHost;
    private final String oldBaseUrl = NetUrls.baseUrl;
    public final String url;
    private final List<String> switchedHosts = new ArrayList<>();

    private LocalApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Hit hit = new Hit();
            hit.method = exchange.getRequestMethod();
            hit.path = exchange.getRequestURI().getPath();
            hit.query = exchange.getRequestURI().getRawQuery();
            hit.headers = exchange.getRequestHeaders();
            hit.body = read(exchange.getRequestBody());
            hits.add(hit);
            Object[] answer = answers.get(hit.path);
            byte[] reply = answer == null ? new byte[0] : ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(answer == null ? 404 : (Integer) answer[0], reply.length == 0 ? -1 : reply.length);
            if (reply.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            }
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A callback of the app's managers that records what reaches it: the answer, or "code:msg" on failure. */
    public static <T> com.quanoto.modules.brick.component.BaseManager.UIDataCallBack<T> recordInto(List<Object> results) {
        return new com.quanoto.modules.brick.component.BaseManager.UIDataCallBack<T>() {
            @Override
            public void onSuccess(T t) {
                results.add(t);
            }

            @Override
            public void onFail(int code, String msg) {
                results.add(code + ":" + msg);
            }
        };
    }

    /** Starts the server and points the app's hosts at it. */
    public static LocalApiServer start() throws IOException {
        // The start copies the base URL's host into the router's host once a process (InitTask(0), on the start's pool):
        // the gate is taken first when no test has yet, and the copy awaited, so that the router keeps the app's own host.
        if (!Consent.started) {
            Consent.agree();
            // the launcher's next screen is not opened here
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            }
        }
        String appHost = UrlUtils.getHost2(NetUrls.httpsBaseUrl);
        idleUntil(() -> appHost.equals(RouteUtils.host));
        LocalApiServer s = new LocalApiServer();
        NetConfig.sSpHost = s.url;
        NetUrls.baseUrl = s.url;
        return s;
    }

    public LocalApiServer answer(String path, String json) {
        return answer(path, 200, json);
    }

    public LocalApiServer answer(String path, int status, String body) {
        answers.put(path, new Object[]{status, body});
        return this;
    }

    /**
     * For a fixed plain-http host that RequestEngine's code names (e.g. NetConfig.getDistGwHost()): the app's host
     * switch (net.syrovel.HostSwitch) is given this server as that host's backup and turned on, as its debug switch does.
     */
    public LocalApiServer switchHost(String host) {
        HostSwitch hostSwitch = HostSwitch.getInstance();
        hostSwitch.backupHosts.put(host, new String[]{"127.0.0.1:" + server.getAddress().getPort()});
        hostSwitch.selectedHosts.remove(host);
        hostSwitch.enabled = true;
        switchedHosts.add(host);
        return this;
    }

    /** Waits (running the main looper) for the first request to path. */
    public Hit await(String path) {
        Hit[] found = new Hit[1];
        idleUntil(() -> {
            for (Hit h : hits) {
                if (h.path.equals(path)) {
                    found[0] = h;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Runs the main looper until the condition holds (10 s at most), as callbacks are posted to it. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    @Override
    public void close() {
        NetConfig.sSpHost = oldSpHost;
        NetUrls.baseUrl = oldBaseUrl;
        HostSwitch hostSwitch = HostSwitch.getInstance();
        for (String host : switchedHosts) {
            hostSwitch.backupHosts.remove(host);
            hostSwitch.selectedHosts.remove(host);
        }
        if (!switchedHosts.isEmpty()) hostSwitch.enabled = false;
        server.stop(0);
    }
}
