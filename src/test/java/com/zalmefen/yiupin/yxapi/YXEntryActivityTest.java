package com.zalmefen.yiupin.yxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Yixin's share entry and app-id receiver, as the manifest declares them. */
@RunWith(RobolectricTestRunner.class)
public class YXEntryActivityTest {
    // job: Yixin share entry (a successful share is shown and broadcast; the receiver is declared for Yixin)
    @Test
    public void successfulShareIsReported() {
        Consent.agree();
        Application app = RuntimeEnvironment.getApplication();
        Intent register = new Intent().setClassName(app.getPackageName(), AppRegister.class.getName());
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(register, 0).size());
        Intent fromYixin = new Intent().setClassName(app.getPackageName(), YXEntryActivity.class.getName());
        assertTrue(app.getPackageManager().resolveActivity(fromYixin, 0).activityInfo.exported);
        YXEntryActivity entry = Robolectric.buildActivity(YXEntryActivity.class, fromYixin).create().get();

        im.yixin.sdk.api.g.b resp = new im.yixin.sdk.api.g.b();
        resp.errCode = 0;
        entry.onResp(resp); // the Yixin SDK hands its answer to the entry

        assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.quanoto.share_action_result".equals(i.getAction())).findFirst().orElseThrow();
        assertTrue(result.getBooleanExtra("share_result", false));
    }
}
