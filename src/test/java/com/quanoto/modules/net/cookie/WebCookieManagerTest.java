/*
 * Calls the account and search API methods with a recording callback against a local server. It
 * checks the request's method and query, the User parsed from the answer and kept in the session,
 * and that an HTTP 500 reaches onFail. The @Before method agrees to consent before each test. The
 * results list belongs to the test instance, so each test starts with it empty.
 */
package com.quanoto.modules.net.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;

import java.util.ArrayList;
import java.util.List;

import login2.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** User account and search API: initUserInfo and the search-shade word, against the app's own server. */
@RunWith(RobolectricTestRunner.class)
public class WebCookieManagerTest {
    /**
     * Every callback adds exactly one entry, so the list's size tells how many callbacks have run.
     */
    private final List<Object> results = new ArrayList<>();

    private <T> BaseManager.UIDataCallBack<T> callBack() {
        return new BaseManager.UIDataCallBack<T>() {
            @Override
            public void onSuccess(T t) {
                results.add(t);
            }

            @Override
            public void onFail(int code, String msg) {
                // Only the code is kept, as a boxed Integer; the second test compares it with 500.
                results.add(code);
            }
        };
    }

    @Before
    public void agree() {
        Consent.agree();
    }

    // job: User account API, initUserInfo: GET /api/user?initial with the idfa; the user is kept in the session
    @Test
    public void initUserInfoStoresTheUser() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            // The nickname and isShopkeeper fields come from userBasicInfo, and newShopkeeper from
            // accountIdentityConfigInfo. The assertions read both from the one User.
            server.answer("/api/user", "{\"code\":0,\"body\":{\"userBasicInfo\":{\"nickname\":\"Ann\",\"isShopkeeper\":1},"
                    + "\"accountIdentityConfigInfo\":{\"newShopkeeper\":true}}}");
            WebCookieManager.initUserInfo("idfa-1", callBack());
            // The test waits for the callback first, so await below finds the hit already
            // recorded.
            LocalApiServer.idleUntil(() -> !results.isEmpty());
            LocalApiServer.Hit hit = server.await("/api/user");
            assertEquals("GET", hit.method);
            assertTrue(hit.query, hit.query.startsWith("initial"));
            User user = (User) results.get(0);
            assertEquals("Ann", user.nickname);
            assertTrue(user.newShopkeeper);
            // assertSame checks that the session holds the very object that was handed to
            // onSuccess.
            assertSame(user, UserSession.getInstance().user);
        }
    }

    // job: search API, search-shade word; an HTTP error reaches onFail with the status
    @Test
    public void findShadeReadsTheWordAndReportsHttpErrors() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/search/shade", "{\"code\":0,\"body\":{\"shade\":\"green tea\"}}");
            WebCookieManager.findShade(callBack());
            LocalApiServer.idleUntil(() -> results.size() == 1);
            assertEquals("green tea", results.get(0));

            // Answering the same path again replaces the earlier answer in the map. The body is
            // not JSON, and only the status is checked.
            server.answer("/api/search/shade", 500, "oops");
            WebCookieManager.findShade(callBack());
            LocalApiServer.idleUntil(() -> results.size() == 2);
            assertEquals(500, results.get(1));
        }
    }
}
