/*
 * Sets the device's ANDROID_ID, builds the web bridge with the page's JSON, and parses what
 * hubbledata_call_app returns. The test expects the tracker's device id to equal that ANDROID_ID,
 * and expects the bridge's JSON to carry it as userId beside the page data.
 */
package com.netease.mobidroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Without a user id the web bridge hands the page the tracker's device id as userId, beside the page's own data. */
@RunWith(RobolectricTestRunner.class)
public class AppWebViewInterfaceTest {
    @Test
    public void givesPageTheDeviceIdAsUserId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID makes the tracker's device id predictable.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        AppWebViewInterface bridge = new AppWebViewInterface(app, new JSONObject().put("page", "home"));

        // The bridge returns a JSON string, parsed here to read its fields.
        JSONObject json = new JSONObject(bridge.hubbledata_call_app());

        // The device id is the ANDROID_ID set above.
        assertEquals("dev42", DATracker.getDeviceId(app));
        assertEquals("dev42", json.getString("userId"));
        assertEquals("home", json.getString("page"));
        // A track call with an event JSON returns true.
        assertTrue(bridge.hubbledata_track("{\"event\":\"click\"}"));
    }
}
