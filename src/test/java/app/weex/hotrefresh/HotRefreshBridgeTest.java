package app.weex.hotrefresh;

import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Without Weex devtools in the app, dev hot-refresh stays off and the Weex page still opens. */
public class HotRefreshBridgeTest {
    @Test
    public void missingDevtoolsLeavesHotRefreshOff() {
        HotRefreshBridge bridge = new HotRefreshBridge();
        assertNull(bridge.hotRefreshInstance);
        assertNull(bridge.connectMethod);
        assertNull(bridge.disconnectMethod);
        assertNull(bridge.setHandlerMethod);
    }
}
