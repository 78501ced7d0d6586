/*
 * Builds one Vivo and one Oppo push operator on the test application and registers both with a
 * callback set that records each lifecycle call by name. It then checks the recorded calls and
 * that a receiver is listening for the unread-count action.
 */
package app.push3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.push2.PushCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registering Vivo sets up the unread-badge receiver; Oppo reads its manifest keys and reports release. */
@RunWith(RobolectricTestRunner.class)
public class VendorPushOperatorsTest {
    @Test
    public void registersVivoBadgeReceiverAndOppoKeys() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        // Each callback appends its own name, so the list keeps the order of calls across both
        // operators.
        PushCallbacks callbacks = new PushCallbacks() {
            @Override public void onInit() { heard.add("init"); }
            @Override public void onStart() { heard.add("start"); }
            @Override public void onStop() { heard.add("stop"); }
            @Override public void onDestroy() { heard.add("destroy"); }
            @Override public void onRelease() { heard.add("release"); }
        };
        VivoOperator vivo = new VivoOperator();
        vivo.context = app;
        OppoOperator oppo = new OppoOperator();
        oppo.context = app;

        vivo.register(callbacks);
        oppo.register(callbacks);

        // Across both registrations only onInit and onRelease may fire, once each and in that
        // order; any start, stop or destroy call would break the match.
        assertEquals(List.of("init", "release"), heard);
        // LocalBroadcastManager returns true only when some registered receiver matches the
        // action, so this passes only if a receiver for the unread-message action was registered.
        assertTrue(LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("msg.action.ACTION_MPM_MESSAGE_BOX_UNREAD")));
    }
}
