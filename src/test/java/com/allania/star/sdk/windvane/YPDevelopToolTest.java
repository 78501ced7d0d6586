/*
 * Calls the tool's execute with a handled action and with an unhandled one. The test checks the
 * return value and what was written to the callback context.
 */
package com.allania.star.sdk.windvane;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "configCenterData" hands the Orange index and configs back to the page; other actions go to WVDevelopTool. */
@RunWith(RobolectricTestRunner.class)
public class YPDevelopToolTest {
    @Test
    public void returnsConfigCenterData() {
        YPDevelopTool tool = new YPDevelopTool();
        WVCallBackContext callback = new WVCallBackContext();

        // Returning true means the tool handled the action itself.
        assertTrue(tool.execute("configCenterData", "{}", callback));
        assertTrue(callback.lastSuccess);
        // The success result's b object must carry both keys, index and config.
        assertTrue(callback.lastResult.b.has("index"));
        assertTrue(callback.lastResult.b.has("config"));

        WVCallBackContext other = new WVCallBackContext();
        // For an action it does not handle, execute returns false and writes no result.
        assertFalse(tool.execute("openSpdy", "{}", other));
        assertNull(other.lastResult);
    }
}
