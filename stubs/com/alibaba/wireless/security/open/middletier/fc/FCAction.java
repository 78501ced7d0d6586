/* Stand-in for com.alibaba.wireless.security.open.middletier.fc.FCAction (Security Guard SDK, not served to this build): only what this tree calls.
 * A sub-action's value is the flag that the SDK's callback hands over as its long sub-action (one bit each). */
package com.alibaba.wireless.security.open.middletier.fc;

public class FCAction {
    public enum FCMainAction { FAIL, RETRY, TIMEOUT }

    public enum FCSubAction {
        FL, LOGIN;

        public long getValue() {
            return 1L << ordinal();
        }
    }
}
