/*
 * Registers exit callbacks under business types, sets the running type through CoreData.bizType,
 * and ends the flow through ExitUtil. Both ExitUtil's callbacks and CoreData.bizType are static,
 * so tearDown resets them after each test. The test shows that a failure calls only the callback
 * of the running type, resets the type, and makes a repeated failure call a no-op.
 */
package com.netease.epay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.event.EpayEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Epay flow exit: ending a running business tells its registered callback once, then no business runs. */
@RunWith(RobolectricTestRunner.class)
public class ExitUtilTest {
    /**
     * Shared by both registered callbacks, so its size counts every delivery.
     */
    private final List<EpayEvent> events = new ArrayList<>();

    @After
    public void tearDown() {
        ExitUtil.clearCallBacks();
        // The value the failure path below leaves behind.
        CoreData.bizType = -2;
    }

    @Test
    public void failureReachesTheRunningBusinessOnce() {
        ExitUtil.registerCallBack(3, events::add);
        // Registered but not running yet, so the failure must not reach it.
        ExitUtil.registerCallBack(5, events::add);
        CoreData.bizType = 3;

        ExitUtil.failCallback("-100", "user left");
        // The first call has already reset bizType, so this second call delivers nothing.
        ExitUtil.failCallback("-100", "user left");

        assertEquals(1, events.size());
        EpayEvent event = events.get(0);
        assertEquals(3, event.biztype);
        assertFalse(event.isSucc);
        assertEquals("-100", event.code);
        assertEquals(-2, CoreData.bizType);

        // Starting another business makes its callback the one a success reaches.
        CoreData.bizType = 5;
        ExitUtil.successCallback("quick-7");
        assertEquals(2, events.size());
        assertTrue(events.get(1).isSucc);
        assertEquals("quick-7", events.get(1).quickPayId);
    }
}
