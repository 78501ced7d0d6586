/*
 * Runs MainHelper and GuideTriggerApi requests against LocalApiServer, which answers each path
 * with a canned JSON and records every hit. Consent is passed before each test. Each test opens a
 * server in try-with-resources so it closes, registers an answer, calls the API, then idles until
 * the shared callback has recorded a result or awaits the hit. Results from success and failure
 * land in one list, so a test can tell which path ran by the shape of the first entry.
 */
package com.quanoto.modules.main.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.callback.Callbacks;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shop goods-collection API (MainHelper) and the guide-trigger report (GuideTriggerApi), against the app's own server. */
@RunWith(RobolectricTestRunner.class)
public class MainHelperTest {
    /**
     * JUnit makes a new test object for each method, so this list starts empty in every test; the
     * tests read only its first entry.
     */
    private final List<Object> results = new ArrayList<>();
    private final Callbacks.Callback2<String> callBack = new Callbacks.Callback2<String>() {
        @Override
        public void onSuccess(String id) {
            results.add(id);
        }

        @Override
        public void onFail(int code, String message) {
            // A failure is stored as "code:message". For example, code -7 with msg "sold out"
            // becomes "-7:sold out", which is what the error test compares.
            results.add(code + ":" + message);
        }
    };

    @Before
    public void agree() {
        Consent.agree();
    }

    /**
     * Every request carries goodsSetId "88"; the first test checks it comes back in the posted
     * JSON body.
     */
    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsSetId", "88");
        return params;
    }

    // job: Shop goods-collection API: addGoodsSet posts the set with overwritePrice; shelving only hands back the id
    @Test
    public void addGoodsSetPostsAndHandsBackTheId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/shopGoodsCollection/addGoodsSetToShop", "{\"code\":0,\"msg\":\"ok\",\"body\":{\"data\":\"s-1\"}}");
            // Both flags are true here, and the body check below shows overwritePrice arriving as
            // true.
            MainHelper.INSTANCE.addGoodsSet(context, params(), true, true, callBack);
            // The answer comes back off the test thread, so idleUntil loops until the callback has
            // added an entry.
            LocalApiServer.idleUntil(() -> !results.isEmpty());
            // The body is read from the recorded hit after the callback fired, so the test checks
            // both what was sent and what came back.
            JSONObject body = new JSONObject(server.await("/api/shopGoodsCollection/addGoodsSetToShop").body);
            assertEquals("88", body.getString("goodsSetId"));
            assertTrue(body.getBoolean("overwritePrice"));
            // "s-1" is body.data from the canned answer, handed back as the id.
            assertEquals("s-1", results.get(0));
        }
    }

    // job: Shop goods-collection API: a server error reaches onFail
    @Test
    public void addGoodsSetReportsServerError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = LocalApiServer.start()) {
            // A non-zero code reaches onFail with the server's code and msg unchanged.
            server.answer("/api/shopGoodsCollection/addGoodsSetToShop", "{\"code\":-7,\"msg\":\"sold out\"}");
            MainHelper.INSTANCE.addGoodsSet(context, params(), true, false, callBack);
            LocalApiServer.idleUntil(() -> !results.isEmpty());
            assertEquals("-7:sold out", results.get(0));
        }
    }

    // an on-shelves count answered without data reaches onFail, so the price dialog does not wait forever
    @Test
    public void onShelvesCountWithoutDataReportsFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = LocalApiServer.start()) {
            // Code 0 with a body that lacks data still ends in onFail. The failure is -1 with a
            // fixed message, not a success carrying null.
            server.answer("/api/appGoodsCollection/getOnShelvesCount", "{\"code\":0,\"msg\":\"ok\",\"body\":{}}");
            MainHelper.INSTANCE.fetchOnShelvesCount(context, params(), false, callBack);
            LocalApiServer.idleUntil(() -> !results.isEmpty());
            assertEquals("-1:未知错误，请稍后再试", results.get(0));
        }
    }

    // job: guide trigger API (GuideTriggerApi.reportTriggered): GET /api/updateToTriggered with the guide type header
    @Test
    public void reportTriggeredSendsTheGuideTypeHeader() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/updateToTriggered", "{\"code\":0,\"body\":{}}");
            // There is no callback to wait on here, so the test blocks on the server recording the
            // hit instead.
            GuideTriggerApi.reportTriggered("3");
            LocalApiServer.Hit hit = server.await("/api/updateToTriggered");
            assertEquals("GET", hit.method);
            // The guide type travels as a request header, not as a query parameter.
            assertEquals("3", hit.header("guideType"));
        }
    }
}
