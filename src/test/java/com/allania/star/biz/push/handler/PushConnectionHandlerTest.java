/*
 * Builds the Huawei receiver from the class the manifest registers, hands it a token, and reads
 * the request that reaches a LocalApiServer, checking its method and three body fields.
 */
package com.allania.star.biz.push.handler;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.allania.star.sdk.push.huawei.HwPushReceiver;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.MainProcessStart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A vendor push token, reported to the receiver the manifest declares, is uploaded to /api/sdk/pushSdkInfo. */
@RunWith(RobolectricTestRunner.class)
public class PushConnectionHandlerTest {
    // job: push token report (Huawei token -> POST /api/sdk/pushSdkInfo with token, bind type and state)
    @Test
    public void vendorTokenIsUploaded() throws Exception {
        MainProcessStart.agree();
        Application app = RuntimeEnvironment.getApplication();
        Intent byName = new Intent().setClassName(app.getPackageName(), HwPushReceiver.class.getName());
        // The lookup throws an index error if the manifest registers no receiver under that class
        // name, so the test also proves the declaration exists before the resolved name is
        // instantiated by reflection.
        String name = app.getPackageManager().queryBroadcastReceivers(byName, 0).get(0).activityInfo.name;
        HwPushReceiver receiver = (HwPushReceiver) Class.forName(name).getDeclaredConstructor().newInstance();
        try (LocalApiServer server = LocalApiServer.start()) {
            // The answer is registered before onToken, so an upload that starts at once still
            // finds a reply.
            server.answer("/api/sdk/pushSdkInfo", "{\"code\":0,\"body\":null}");
            receiver.onToken(app, "hw-token-1", new Bundle());

            LocalApiServer.Hit hit = server.await("/api/sdk/pushSdkInfo");
            assertEquals("POST", hit.method);
            // The body is parsed as a JSON object, so the upload must send JSON rather than form
            // fields.
            JSONObject body = new JSONObject(hit.body);
            assertEquals("hw-token-1", body.getString("token"));
            assertEquals(1, body.getInt("bindType"));
            assertEquals(1, body.getInt("status")); // notifications are on
        }
    }
}
