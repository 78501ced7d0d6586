/*
 * Records one GET through the switched-on inspector, then opens the detail screen for that entry
 * the way the request list does. It switches to the response tab and taps the row that shows the
 * raw body. That tap must start MagicJsonViewerActivity, which has to be declared in the manifest,
 * and the viewer must show the body re-indented. The inspector is closed in finally so its entries
 * do not leak into other tests.
 */
package com.zalmefen.yiupin.magic.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quanoto.modules.net.LocalApiServer;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.RequestEngine;
import com.zalmefen.yiupin.Views;
import com.zalmefen.yiupin.magic.MagicInterceptorTest;
import com.zalmefen.yiupin.magic.MagicNetworkManager;
import com.zalmefen.yiupin.magic.page.MagicJsonViewerActivity;
import com.zalmefen.yiupin.magic.page.MagicNetworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The network inspector's request detail: a JSON value opens the JSON viewer. */
@RunWith(RobolectricTestRunner.class)
public class MagicRequestDetailHolderTest {

    // job: network inspector request detail (response tab) -> tap the JSON body -> MagicJsonViewerActivity, indented
    @Test
    public void jsonBodyOpensTheJsonViewer() throws Exception {
        // Reuses the shared switch-on steps, so the request sent below is recorded.
        MagicInterceptorTest.switchOn();
        String body = "{\"code\":0,\"body\":\"pong\"}";
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/ping", body);
            NetRequest<Object> request = new NetRequest<>();
            request.url = server.url + "/api/ping";
            new RequestEngine().get2(request);
            server.await("/api/ping");
            LocalApiServer.idleUntil(() -> !MagicNetworkManager.requests.isEmpty()
                    && MagicNetworkManager.requests.get(0).getResponseInfo() != null);

            // as the inspector's request list opens an entry
            Intent detail = new Intent(RuntimeEnvironment.getApplication(), MagicNetworkActivity.class)
                    .putExtra(MagicNetworkActivity.KEY_MAGIC_REQUEST, MagicNetworkManager.requests.get(0));
            Activity screen = Robolectric.buildActivity(MagicNetworkActivity.class, detail).setup().get();
            View root = screen.getWindow().getDecorView();
            ((View) Views.withText(root, "响应").getParent()).performClick();
            // Idling the main looper lets the tab switch finish before its rows are searched.
            shadowOf(Looper.getMainLooper()).idle();
            // The row is matched by the exact raw body text, which is the unindented form before
            // any viewing.
            View value = Views.withText(root, body);
            assertNotNull("the response body row", value);
            value.performClick();

            Intent viewer = shadowOf(screen).getNextStartedActivity();
            assertEquals(MagicJsonViewerActivity.class.getName(), viewer.getComponent().getClassName());
            // resolveActivity returns null for an activity missing from the manifest, so this
            // checks the viewer can really be started outside the test.
            assertNotNull("declared", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(viewer, 0));
            Activity json = Robolectric.buildActivity(MagicJsonViewerActivity.class, viewer).setup().get();
            // The viewer shows the JSON pretty-printed, with a space after each colon, as in
            // "body": "pong".
            assertTrue(Views.shows(json.getWindow().getDecorView(), "\"body\": \"pong\""));
        } finally {
            MagicNetworkManager.INSTANCE.close();
        }
    }
}
