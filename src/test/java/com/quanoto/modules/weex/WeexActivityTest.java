package com.quanoto.modules.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allania.base.router.Routes;
import com.quanoto.modules.net.LocalApiServer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.initial.InitialRegistryTest;
import app.weex.WeexMessageCounter;
import app.weex2.WeexActivityPage;

/** Weex page container: the weex:// route opens WeexActivity; with no JS engine every render fails, so it reloads and then opens the page's H5 URL. */
@RunWith(RobolectricTestRunner.class)
public class WeexActivityTest {

    // route -> WeexActivity downloads the page's JS; each failed render reloads, the third gives up and routes to the bundle URL
    @Test
    public void failedRendersReloadThenOpenTheBundleUrl() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/weex/page.js", 200, "// weex page");
            String h5 = "https://m.shop.example/h5/notice.html";
            Intent intent = Routes.open(from, "weex://m.shop.example/page?bundleUrl=" + Uri.encode(h5)
                    + "&weexJsUrl=" + Uri.encode(server.url + "/weex/page.js"));
            assertNotNull("the route starts the container", intent);
            assertEquals(WeexActivity.class.getName(), intent.getComponent().getClassName());

            WeexActivity page = Robolectric.buildActivity(WeexActivity.class, intent).setup().get();
            server.await("/weex/page.js");
            Intent next = null;
            for (int i = 0; i < 60 && next == null; i++) {
                if (i % 10 == 5) {
                    // the app's reload broadcast loads the page again
                    LocalBroadcastManager.getInstance(page).sendBroadcast(new Intent("js_framework_reload"));
                }
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(page).getNextStartedActivity();
            }
            assertNotNull("the page's H5 URL opens", next);
            assertEquals(h5, next.getDataString());
            assertTrue(page.isFinishing());
        }
    }

    // a JS page whose render fails reloads on a new instance: page and message counts follow it
    @Test
    public void renderErrorReloadRebindsToTheNewInstance() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/weex/page.js", 200, "// weex page");
            WeexActivity page = open(server.url + "/weex/page.js");
            server.await("/weex/page.js");
            LocalApiServer.idleUntil(() -> weexPage(page).reloadCount == 1);
            assertSame(page.mInstance, counter(page).weexInstance);
            assertSame(page.mInstance, weexPage(page).instance);
        }
    }

    // a bundle render swaps the instance: page and message counts follow the new one
    @Test
    public void bundleRenderRebindsToTheNewInstance() {
        WeexActivity page = open(null);
        WXSDKInstance old = page.mInstance;
        page.render("CommentDetail", "// page", "{}", WXRenderStrategy.APPEND_ASYNC, true);
        assertNotSame(old, page.mInstance);
        assertSame(page.mInstance, counter(page).weexInstance);
        assertSame(page.mInstance, weexPage(page).instance);
    }

    /** The page for the bundle URL (and JS URL), its bundle JS marked new so that no URL mapping is fetched. */
    private static WeexActivity open(String weexJsUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeexActivity.class)
                .putExtra("bundleUrl", "https://m.shop.example/h5/notice.html")
                .putExtra("weexJsUrl", weexJsUrl)
                .putExtra(WeexActivity.INTENT_ARG_IS_NEW_BUNDLE_JS, true);
        return Robolectric.buildActivity(WeexActivity.class, intent).setup().get();
    }

    private static WeexActivityPage weexPage(WeexActivity page) {
        return ReflectionHelpers.getField(page, "mIQuanotoWeexRender");
    }

    private static WeexMessageCounter counter(WeexActivity page) {
        return ReflectionHelpers.getField(page, "mWeexMessageCountManager");
    }
}
