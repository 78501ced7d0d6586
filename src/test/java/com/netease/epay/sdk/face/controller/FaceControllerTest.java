/*
 * Routes a named step through ControllerRouter from a host activity, then checks the screen the
 * step started and the extras it copied from the JSON parameters. The test finishes each step by
 * passing a BaseEvent to the registered controller's deal, and checks the single ControllerResult
 * the callback gets. Controllers stay registered in the router between calls, so tearDown clears
 * them.
 */
package com.netease.epay.sdk.face.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.face.ui.BankCardResultActivity;
import com.netease.epay.sdk.face.ui.FaceTransparentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Epay face / bank-card controllers: routed by step name, they open their screen and hand the outcome back once. */
@RunWith(RobolectricTestRunner.class)
public class FaceControllerTest {
    /**
     * Receives every result the routed steps hand back.
     */
    private final List<ControllerResult> results = new ArrayList<>();

    @After
    public void tearDown() {
        // Clears controllers a test left registered, so the next test starts empty.
        ControllerRouter.clearAllControllers();
    }

    @Test
    public void faceStepOpensTheCheckAndReportsItsOutcome() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The JSON parameters become extras of the started screen; the callback collects the
        // step's result.
        ControllerRouter.route("face", host, new JSONObject().put("bizType", "verify").put("UUID", "u-1"), results::add);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FaceTransparentActivity.class.getName(), started.getComponent().getClassName());
        // The bizType parameter is copied under key_bizType.
        assertEquals("verify", started.getStringExtra("key_bizType"));

        // The controller is looked up while the step runs; an event with code 000000 is reported
        // as success.
        ControllerRouter.getController("face").deal(new BaseEvent("000000", "ok", host));
        assertEquals(1, results.size());
        assertTrue(results.get(0).isSuccess);
        // After dealing, the router no longer holds a face controller.
        assertNull("the step is done", ControllerRouter.getController("face"));
    }

    @Test
    public void bankScanClosesItsScreenAndReports() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ControllerRouter.route("bankcardScan", host, new JSONObject().put("name", "Li Lei"), results::add);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(BankCardResultActivity.class.getName(), started.getComponent().getClassName());
        // The name parameter travels as the username extra.
        assertEquals("Li Lei", started.getStringExtra("username"));

        // A separate activity stands for the scan screen, passed inside the event.
        FragmentActivity scan = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ControllerRouter.getController("bankcardScan").deal(new BaseEvent("FC0001", "cancelled", scan));
        // deal finishes the activity carried by the event, not the host.
        assertTrue(scan.isFinishing());
        // The event's code reaches the callback unchanged.
        assertEquals("FC0001", results.get(0).code);
    }
}
