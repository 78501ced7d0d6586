package com.zalmefen.yiupin.apshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alipay.share.sdk.openapi.BaseResp;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Alipay starts the manifest's share entry and answers it: the result is shown, broadcast and the entry closes. */
@RunWith(RobolectricTestRunner.class)
public class ShareEntryActivityTest {
    // job: Alipay share entry (cancel -> toast, failed share-result broadcast, finish)
    @Test
    public void cancelledShareIsReported() {
        Consent.agree();
        Application app = RuntimeEnvironment.getApplication();
        Intent fromAlipay = new Intent().setClassName(app.getPackageName(), ShareEntryActivity.class.getName());
        assertTrue(app.getPackageManager().resolveActivity(fromAlipay, 0).activityInfo.exported);
        ShareEntryActivity entry = Robolectric.buildActivity(ShareEntryActivity.class, fromAlipay).create().get();

        BaseResp resp = new BaseResp();
        resp.errCode = -2;
        entry.onResp(resp); // the Alipay SDK hands its answer to the entry

        assertEquals(app.getString(R.string.share_user_cancel), ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.quanoto.share_action_result".equals(i.getAction())).findFirst().orElseThrow();
        assertEquals(false, result.getBooleanExtra("share_result", true));
        assertTrue(entry.isFinishing());
    }
}
