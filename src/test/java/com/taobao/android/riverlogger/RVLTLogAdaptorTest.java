/*
 * Logs one entry per RVLLevel through RVLTLogAdaptor. It then checks, in Robolectric's captured
 * log, that each entry arrives once, in enum order, at the expected priority.
 */
package com.taobao.android.riverlogger;

import static org.junit.Assert.assertEquals;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Every entry goes to TLog: Error, Warn and Info at their priority, Log as debug and Debug as verbose. */
@RunWith(RobolectricTestRunner.class)
public class RVLTLogAdaptorTest {
    @Test
    public void mapsLevelsToTLog() {
        RVLTLogAdaptor adaptor = new RVLTLogAdaptor();
        List<String> expected = new ArrayList<>();
        // Indexed by ordinal, so it follows the enum order Error, Warn, Info, Debug, Log: Debug,
        // ordinal 3, expects VERBOSE.
        int[] priorities = {Log.ERROR, Log.WARN, Log.INFO, Log.VERBOSE, Log.DEBUG};
        for (RVLLevel level : RVLLevel.values()) {
            RVLInfo info = new RVLInfo(level, "river");
            info.event = "tlog-" + level.name();
            adaptor.log(info);
            expected.add(priorities[level.ordinal()] + " " + info.event);
        }
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The captured log holds messages of every tag, so only this test's prefixed messages
            // are compared.
            if (item.msg.startsWith("tlog-")) {
                logged.add(item.type + " " + item.msg);
            }
        }
        assertEquals(expected, logged);
    }
}
