/*
 * Fills a PerfTrace's tag and span map directly, then checks the JSON it builds and how it answers
 * stage lookups, both before and after stages are registered under the trace's name.
 */
package app.perf.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A trace reports each complete span as start/end under its tag, leaves out unfinished ones, and knows its stages. */
@RunWith(RobolectricTestRunner.class)
public class PerfTraceTest {
    @Test
    public void reportsCompleteSpansAndStages() throws Exception {
        PerfTrace trace = new PerfTrace("detail");
        trace.tag = "goods";
        trace.spans.put("parse", new Pair<>(100L, 180L));
        // With an end of 0 this span is left out of toJson, yet hasStage("render") still reports
        // it.
        trace.spans.put("render", new Pair<>(190L, 0L));

        JSONObject json = trace.toJson();

        assertEquals("goods", json.getString("tag"));
        assertEquals(100L, json.getJSONObject("parse").getLong("start"));
        assertEquals(180L, json.getJSONObject("parse").getLong("end"));
        assertFalse(json.has("render"));
        assertTrue(trace.hasStage("render"));
        assertFalse(trace.hasStage("network"));
        // Stages registered under "detail", the name the trace was built with, also count for a
        // trace that already exists.
        PerfTrace.registerStages("detail", List.of("network"));
        assertTrue(trace.hasStage("network"));
    }
}
