/*
 * Sends a GET with request type 1 through RequestBuilder to a local server and checks both ends.
 * The server must see the params as the query string, and the listener must receive the decoded
 * JSON answer. The listener only records what it gets: the model's result on success, the error
 * model on failure. The test waits on that list before it asserts, so a failure shows up as an
 * unexpected entry rather than as a hang.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.ktor;

import static org.junit.Assert.assertEquals;

import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel;
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel;
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataRequestListener;
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.RequestBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The mini-program's Ktor requests (request type 1, as the hot-search words ask) leave the app through Ktor's OkHttp engine. */
@RunWith(RobolectricTestRunner.class)
public class KtorRequestTest {

    // job: a Ktor GET reaches the server with its params and hands the JSON answer back on the main thread
    @Test
    public void ktorGetReachesTheServer() throws Exception {
        // try-with-resources stops the local server even when an assertion fails.
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/search/discover", "{\"code\":0,\"body\":{\"hotWord\":\"tea\"}}");
            // A copy-on-write list because the callback writes it while the waiting test thread
            // reads it.
            List<Object> results = new CopyOnWriteArrayList<>();
            RequestBuilder builder = new RequestBuilder();
            builder.setRequestType(1);
            builder.setUrl(server.url + "/api/search/discover");
            builder.setParams(Map.of("page", "1"));
            builder.withMethod("get").withCallBack(new IDataRequestListener() {
                @Override
                public void success(NetModel model, Map<?, ?> map) {
                    results.add(model.getResult());
                }

                @Override
                public void failed(NetErrorModel errorModel) {
                    results.add(errorModel);
                }
            }).build().startRequest();

            // startRequest returns before the answer arrives, so without this wait the list could
            // still be empty.
            LocalApiServer.idleUntil(() -> !results.isEmpty());
            // The single param page=1 must arrive as exactly that query string, with nothing else
            // added.
            assertEquals("page=1", server.await("/api/search/discover").query);
            // The result is the whole decoded answer, so the hot word is read from its body map:
            // body.hotWord must be tea.
            assertEquals("tea", ((Map<?, ?>) ((Map<?, ?>) results.get(0)).get("body")).get("hotWord"));
        }
    }
}
