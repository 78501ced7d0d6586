package com.quanoto.modules.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Quick-pay identity check (manifest entry): the epay page in a WebView; its success page returns success to the payer. */
@RunWith(RobolectricTestRunner.class)
public class IdentifyActivityTest {

    private static IdentifyActivity open() {
        Consent.agree();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifyActivity.class).putExtra("url", "http://127.0.0.1:9/identify");
        return Robolectric.buildActivity(IdentifyActivity.class, intent).setup().get();
    }

    // job: Payment identity check: loads the given page; reaching epay's success page returns identify=success and closes
    @Test
    public void successPageReturnsSuccess() {
        IdentifyActivity identify = open();
        WebView web = identify.findViewById(R.id.he);
        assertEquals("http://127.0.0.1:9/identify", shadowOf(web).getLastLoadedUrl());
        // a page the check goes on to is loaded in place
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:9/identify/step2"));
        assertEquals("http://127.0.0.1:9/identify/step2", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://epay.163.com/wap/quickpay_identify/identify_success?id=1");
        ShadowActivity shadow = shadowOf(identify);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("success", shadow.getResultIntent().getStringExtra("identify"));
        assertTrue(identify.isFinishing());
    }

    // job: Payment identity check: leaving by back returns identify=failed
    @Test
    public void backReturnsFailed() {
        IdentifyActivity identify = open();
        identify.onBackPressed();
        assertEquals("failed", shadowOf(identify).getResultIntent().getStringExtra("identify"));
        assertTrue(identify.isFinishing());
    }
}
