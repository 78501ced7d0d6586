package com.quanoto.modules.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allania.base.router.Routes;
import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.initial.InitialRegistryTest;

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
}
