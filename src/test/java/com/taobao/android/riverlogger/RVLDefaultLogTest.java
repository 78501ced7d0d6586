package com.taobao.android.riverlogger;

import static org.junit.Assert.assertEquals;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Entries go to logcat under their module at the matching priority; Debug and Log entries are below Info and dropped. */
@RunWith(RobolectricTestRunner.class)
public class RVLDefaultLogTest {
    @Test
    public void logsUpToInfo() {
        for (RVLLevel level : RVLLevel.values()) {
            RVLInfo info = new RVLInfo(level, "river");
            info.event = level.name();
            RVLDefaultLog.instance.log(info);
        }
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("river")) {
            logged.add(item.type + " " + item.msg);
        }
        assertEquals(List.of(Log.ERROR + " Error", Log.WARN + " Warn", Log.INFO + " Info"), logged);
    }
}
