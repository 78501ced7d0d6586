/*
 * Checks FlowUtils.recordFlow against the process-wide FlowStatisticManager. The statistics list
 * is measured before and after, so records left by other code in the same process don't affect the
 * counts. Two calls are made: one with traffic and a 130-character button id, and one with zero
 * bytes that is expected to add no record.
 */
package com.taobao.analysis.flow;

import static org.junit.Assert.assertEquals;

import com.taobao.analysis.stat.SingleFlowStatistic;

import flowstat.FlowStatisticManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Network flow statistics: "module_page" names the record, a long button id is stored hashed, an empty record is dropped. */
@RunWith(RobolectricTestRunner.class)
public class FlowUtilsTest {
    @Test
    public void recordsTrafficByModuleAndPage() {
        List<SingleFlowStatistic> before = FlowStatisticManager.getInstance().getStatistics();
        StringBuilder longId = new StringBuilder();
        // Builds a 130-character id of 'b's; the stored button name is expected to be 32
        // characters long.
        for (int i = 0; i < 130; i++) {
            longId.append('b');
        }
        FlowUtils flow = new FlowUtils();
        // "home_feed" is expected to split at the underscore into module "home" and page "feed",
        // with exposured also "home". The last argument, 2048, is the expected size.
        flow.recordFlow("home_feed", true, "page-1", longId.toString(), null, "tid", 1000L, 2048L);
        // Both byte counts are 0 here; this is the record the size check expects to be dropped.
        flow.recordFlow("cart", false, "page-2", "buy", "yes", "tid", 0L, 0L);

        List<SingleFlowStatistic> after = FlowStatisticManager.getInstance().getStatistics();
        assertEquals("the empty record is dropped", before.size() + 1, after.size());
        // The kept record is appended, so it is read from the end of the list.
        SingleFlowStatistic record = after.get(after.size() - 1);
        assertEquals("home", record.module);
        assertEquals("feed", record.page);
        assertEquals("home", record.exposured);
        assertEquals(32, record.buttonName.length());
        assertEquals(2048L, record.size);
    }
}
