package com.allania.star.config.yiupin.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.allania.start.sdk.customer.qiyu.util.QiyuOptionsHolder;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;

/** Runtime permission screen: the customer-service SDK's permission event opens it, and the user's answer goes back to the SDK. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    // job: runtime permission screen (the SDK event handler that the app hands to Unicorn.init opens it; a grant is reported back)
    @Test
    public void sdkPermissionRequestIsAnsweredOnGrant() throws Exception {
        Activity splash = Consent.agree();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) { }
        RequestPermissionEventEntry entry = new RequestPermissionEventEntry();
        entry.setPermissionList(Collections.singletonList(Manifest.permission.CAMERA));
        final Object[] answer = new Object[1];
        EventCallback<RequestPermissionEventEntry> sdk = new EventCallback<RequestPermissionEventEntry>() {
            @Override public void onProcessEventSuccess(RequestPermissionEventEntry e) { answer[0] = e; }
            @Override public void onNotPorcessEvent() { answer[0] = "not processed"; }
            @Override public void onInterceptEvent() { answer[0] = "intercepted"; }
        };
        // what the SDK does with the options that QiyuHelper.init passes to Unicorn.init
        QiyuOptionsHolder.getInstance().options.sdkEvents.eventProcessFactory.eventOf(0).onEvent(entry, splash, sdk);
        Intent opened = app.getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), opened.getComponent().getClassName());

        app.grantPermissions(Manifest.permission.CAMERA);
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, opened).setup().get();
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(entry, answer[0]);
        assertTrue(screen.isFinishing());
    }
}
