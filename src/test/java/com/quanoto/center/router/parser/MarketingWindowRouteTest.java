/*
 * Opens a marketing-window dialog route on the page router with float=false and JSON data carrying
 * an image, a tracking value and a campaign link. Because the dialog is shown in place,
 * Routes.open returns no intent. A click on the image then starts the main activity for the
 * campaign link, and a click on the close view dismisses the dialog.
 */
package com.quanoto.center.router.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.allania.base.router.Routes;
import com.quanoto.modules.main.controller.MainActivity;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.initial.InitialRegistryTest;

/** Home marketing window: /native/dialog/marketing_window (page router, in place) shows the campaign image; tapping it opens the campaign link. */
@RunWith(RobolectricTestRunner.class)
public class MarketingWindowRouteTest {

    // job: home popups, marketing_window
    @Test
    public void imageOpensTheCampaignLink() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        String data = "{\"imageUrl\":\"https://img.shop.example/m.png\",\"scm\":\"s1\",\"linkUrl\":\"https://m.shop.example/activity/spring.html\"}";
        // Uri.encode escapes the JSON so its quotes, colons and slashes travel as a single data
        // query parameter.
        Intent started = Routes.open(from, "https://m.store.example/native/dialog/marketing_window?float=false&data=" + Uri.encode(data));
        assertNull("shown in place, no screen started", started);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity pops the first intent started from the source activity after the
        // image click and idle. A null here would mean the click started nothing.
        Intent campaign = shadowOf(from).getNextStartedActivity();
        assertNotNull(campaign);
        assertEquals(MainActivity.class.getName(), campaign.getComponent().getClassName());

        dialog.findViewById(R.id.imageView_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
