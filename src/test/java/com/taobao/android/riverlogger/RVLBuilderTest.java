/*
 * Builds log entries through RVLBuilder's chained calls and checks the fields of its _info entry.
 * It then feeds a mixed list to appendValue and compares the JSON text written into _ext.
 */
package com.taobao.android.riverlogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import org.json.JSONStringer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A structured log entry: error codes raise the level above Warn to Error, values turn into JSON. */
@RunWith(RobolectricTestRunner.class)
public class RVLBuilderTest {
    /**
     * Its fixed hash code makes Object's default toString predictable: the class name, then '@',
     * then the hash in hex, here abc.
     */
    static final class Thing {
        @Override
        public int hashCode() {
            return 0xabc;
        }
    }

    @Test
    public void errorAndEventFillEntry() {
        // An empty event leaves "open" in place, and a null module reads back as "". error(7, ...)
        // stores the code as the string "7", formats "bad %s" with "url" and lifts Info to Error.
        RVLBuilder info = new RVLBuilder(RVLLevel.Info, null).event("open").event("").error(7, "bad %s", "url");
        assertEquals("", info._info.module);
        assertEquals("open", info._info.event);
        assertEquals("7", info._info.errorCode);
        assertEquals("bad url", info._info.errorMsg);
        assertEquals(RVLLevel.Error, info._info.level);

        // A Warn entry given a code is expected to stay Warn, and a null format leaves errorMsg
        // null.
        RVLBuilder warn = new RVLBuilder(RVLLevel.Warn, "m").error(3, null);
        assertEquals(RVLLevel.Warn, warn._info.level);
        assertNull(warn._info.errorMsg);
        // Code 0 counts as no error, so the level stays Debug and errorCode stays unset.
        RVLBuilder none = new RVLBuilder(RVLLevel.Debug, "m").error(0, "ignored");
        assertEquals(RVLLevel.Debug, none._info.level);
        assertNull(none._info.errorCode);
    }

    @Test
    public void appendValueWritesJson() throws Exception {
        RVLBuilder builder = new RVLBuilder(RVLLevel.Info, "m");
        builder._ext = new JSONStringer();
        builder._ext.object().key("v");
        builder.appendValue(Arrays.asList(1, 'c', null, Collections.singletonMap("k", new int[] {1, 2}),
                new StringBuilder("sb"), new Thing()));
        builder._ext.endObject();
        assertEquals("{\"v\":[1,\"c\",null,{\"k\":[1,2]},\"sb\",\"" + Thing.class.getName() + "@abc\"]}",
                builder._ext.toString());
    }
}
