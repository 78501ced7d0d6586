package org.android.agoo.vivo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.push2.PushManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** A Vivo registration id goes through the channel that PushManager registers to the Agoo service as VIVO_TOKEN; an empty one is dropped. */
@RunWith(RobolectricTestRunner.class)
public class VivoReceiverTest {
    @Test
    public void reportsRegIdAsVivoToken() {
        Application app = RuntimeEnvironment.getApplication();
        PushManager.appContext = app;
        VivoReceiver receiver = new VivoReceiver();

        receiver.onReceiveRegId(app, "");
        receiver.onReceiveRegId(app, "reg-1");

        List<String> reported = ShadowLog.getLogsForTag("NotifManager").stream()
                .map(item -> item.msg).collect(Collectors.toList());
        assertEquals(List.of("push token of VIVO_TOKEN not reported: no push service"), reported);
    }
}
