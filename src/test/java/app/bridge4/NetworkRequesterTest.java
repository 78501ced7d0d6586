/*
 * Checks that the HttpRequester found in the app's service map sends a mini-program GET and POST
 * to a local server. Consent is agreed first. The server is given two canned JSON answers. The
 * requester is fetched from ConfigHolder's services by its Kotlin class, and both requests are
 * sent with one shared listener. Each hit is awaited and inspected on the server side, and then
 * the callbacks the listener collected are checked.
 */
package app.bridge4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.initial.InitialRegistryTest;
import config.ConfigHolder;
import kotlin.jvm.JvmClassMappingKt;
import net.rentarex.ApiStatus;
import net.rentarex.CacheResult;
import net.rentarex.HttpRequester;
import net.rentarex.RequestListener;

/** Mini-program network requests: the HttpRequester that the start registers sends them with the app's engine. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequesterTest {

    // job: a mini-program GET carries its params as the query and its headers as headers; a POST keeps its headers
    @Test
    public void getAndPostCarryParamsAndHeaders() throws Exception {
        // Agreeing runs the app's start, which must happen before the services map is read below;
        // otherwise the requester cannot be looked up.
        InitialRegistryTest.agreeInMainProcess();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/mp/list", "{\"code\":0,\"msg\":\"ok\"}");
            server.answer("/api/mp/save", "{\"code\":0,\"msg\":\"saved\"}");
            HttpRequester requester = (HttpRequester) ConfigHolder.getInstance().getServices()
                    .get(JvmClassMappingKt.getKotlinClass(HttpRequester.class));
            // One list and one listener serve both requests, so the final check sees the callbacks
            // of the GET and the POST together, in arrival order.
            List<Object> results = new ArrayList<>();
            RequestListener listener = new RequestListener() {
                @Override
                public void onStatus(ApiStatus status) {
                    results.add(status);
                }

                @Override
                public void onResult(CacheResult result) {
                    results.add(result);
                }
            };

            // The method is passed in lower case while the server reports upper case. The same
            // 8000, false and null are passed to both calls, so only the URL, method and params
            // differ.
            requester.request(server.url + "/api/mp/list", "get", Map.of("X-Mp", "mini"), Map.of("page", "3"),
                    8000, false, null, listener);
            LocalApiServer.Hit get = server.await("/api/mp/list");
            assertEquals("GET", get.method);
            // The query is also the failure message. It must hold page=3 and must not hold the
            // header name, which shows that params go into the query and headers stay out of it.
            assertTrue(get.query, get.query.contains("page=3") && !get.query.contains("X-Mp"));
            assertEquals("mini", get.header("X-Mp"));

            requester.request(server.url + "/api/mp/save", "post", Map.of("X-Mp", "mini"), Map.of("name", "tea"),
                    8000, false, null, listener);
            LocalApiServer.Hit post = server.await("/api/mp/save");
            assertEquals("POST", post.method);
            assertEquals("mini", post.header("X-Mp"));
            // The POST params arrive as a JSON body, so the check looks for the quoted name and
            // tea pair.
            assertTrue(post.body, post.body.contains("\"name\":\"tea\""));
            // Callbacks may come after the server hit, so the test idles until two have been
            // collected. If an ApiStatus is among those two, the instanceof check fails.
            LocalApiServer.idleUntil(() -> results.size() == 2);
            assertTrue(String.valueOf(results), results.get(0) instanceof CacheResult && results.get(1) instanceof CacheResult);
        }
    }
}
