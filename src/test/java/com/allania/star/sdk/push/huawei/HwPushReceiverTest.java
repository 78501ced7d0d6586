/*
 * Installs vendor 1 with recording handlers in PushManager, then calls the Huawei receiver
 * directly for a token and for two pass-through messages. The token goes to the state callback,
 * formatted as "vendor success token". A JSON payload reaches the handler as a parsed body, and an
 * empty payload reaches it not at all. PushManager is static and shared with later tests in the
 * JVM, so the handlers read when the fields are set are put back after each test.
 */
package com.allania.star.sdk.push.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.allania.star.sdk.push.PushManager;
import com.allania.star.sdk.push.callback.PushMessageHandler;
import com.allania.star.sdk.push.callback.PushStateCallback;
import com.allania.star.sdk.push.model.PushMessageBody;

import app.share.AppContextHolder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Huawei receiver reports its token as vendor 1 and hands each pass-through message, parsed, to the push handler. */
@RunWith(RobolectricTestRunner.class)
public class HwPushReceiverTest {
    // the start's handlers, which later tests of the JVM use
    private final int vendor = PushManager.getPushVendor();
    /**
     * Field initialisers run before each test, so they capture the handlers in place before this
     * test's init replaces them.
     */
    private final PushMessageHandler handler = PushManager.getPushMessageHandler();
    private final PushStateCallback callback = PushManager.getPushStateCallback();

    /**
     * Runs even when an assertion fails, so later tests never see the recording handlers.
     */
    @After
    public void restore() {
        PushManager.init(vendor, handler, callback);
    }

    @Test
    public void reportsTokenAndHandsOnMessages() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication()); // as HTApplication does at start
        List<PushMessageBody> handled = new ArrayList<>();
        List<String> tokens = new ArrayList<>();
        // Vendor 1 is what the token callback must report; the click handler is left empty because
        // no click is sent.
        PushManager.init(1, new PushMessageHandler() {
            @Override
            public void handleMessage(PushMessageBody body) {
                handled.add(body);
            }

            @Override
            public void handleNotificationClick(Context context, Bundle bundle) {
            }
        }, (vendor, success, token) -> tokens.add(vendor + " " + success + " " + token));
        HwPushReceiver receiver = new HwPushReceiver();

        receiver.onToken(RuntimeEnvironment.getApplication(), "tok1", new Bundle());
        String json = "{\"title\":\"Sale\",\"description\":\"today\"}";
        // For a parsed message, onPushMsg is expected to return false.
        assertFalse(receiver.onPushMsg(RuntimeEnvironment.getApplication(), json.getBytes(StandardCharsets.UTF_8), new Bundle()));
        // A zero-length payload has nothing to parse; the single handled entry checked below shows
        // it is dropped.
        receiver.onPushMsg(RuntimeEnvironment.getApplication(), new byte[0], new Bundle());

        // Only the one token call was made, so the list holds exactly "1 true tok1".
        assertEquals(List.of("1 true tok1"), tokens);
        assertEquals(1, handled.size());
        assertEquals("Sale", handled.get(0).getTitle());
        assertTrue("today".equals(handled.get(0).getDescription()));
    }
}
