package app.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.allania.star.login.ui.LoginActivityTest;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.jsbridge.WebWeexStart;
import com.quanoto.modules.net.LocalApiServer;
import com.quanoto.modules.weex.WeexActivity;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.crop.task.AppRouter;
import app.init.AppInfoLoaderTest;
import app.util.PreferenceUtils;

/**
 * Weex URL-mapping sync: the app info names the Weex domains; after the init service the H5-to-Weex map of each is
 * fetched and kept, and the router then opens a mapped H5 page as its Weex bundle.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexMappingFetcherTest {
    private static final String PAGE = "https://weex.shopone.example/h5/goods.html";
    private static final String KEY = "weex.shopone.example/h5/goods.html";

    // job: Weex URL-mapping sync (weexDomains -> weex-mapping.json -> the kept map) and the Weex route interceptor using it
    @Test
    public void syncedMapOpensThePageAsWeex() throws Exception {
        Activity splash = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start().switchHost("weex.shopone.example")) {
            server.answer("/api/application", "{\"code\":0,\"body\":{\"weexDomains\":[\"weex.shopone.example/h5\"]}}");
            server.answer("/h5/weex-mapping.json", "{\"weexBundles\":[{\"key\":\"" + KEY + "\","
                    + "\"bundlePath\":\"https://weex.shopone.example/bundles/goods.js\"}]}");
            AppInfoLoaderTest.runInitService(splash, true);
            PhoneLogin.waitFor(() -> PreferenceUtils.getStringOrDefault("app_init_weex_match_hosts", "").contains("weex.shopone.example"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sync is posted a second after the switch
            PhoneLogin.hit(server, "/h5/weex-mapping.json");
            PhoneLogin.waitFor(() -> WeexBundleHelper.findBundleForUrl(PAGE) != null);
        }
        try {
            // the host switch is off again: the page's own URL goes through the router
            LoginActivityTest.awaitAppRouter();
            new AppRouter(splash).route(PAGE).start();
            Intent weex = WebWeexStart.nextStarted(splash);
            assertEquals(WeexActivity.class.getName(), weex.getComponent().getClassName());
            assertEquals("https://weex.shopone.example/bundles/goods.js", weex.getStringExtra("weexJsUrl"));
            assertEquals(PAGE, weex.getStringExtra("bundleUrl"));
        } finally {
            WxUrlMapCache.getInstance().bundleMap.remove(KEY);
        }
    }

    // job: the route interceptor opens a mapped page as Weex only when the app (1.0.0) is at least the bundle's minimum version
    @Test
    public void bundleNeedingANewerAppIsNotSupported() {
        assertTrue(WeexBundleHelper.isVersionSupported("1.0.0"));
        assertFalse(WeexBundleHelper.isVersionSupported("1.2"));
    }
}
