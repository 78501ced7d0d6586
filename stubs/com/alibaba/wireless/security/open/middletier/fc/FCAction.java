/* Stand-in for com.alibaba.wireless.security.open.middletier.fc.FCAction (Security Guard SDK, not served to this build): only what this tree calls. */
package com.alibaba.wireless.security.open.middletier.fc;

public class FCAction {
    public enum FCMainAction { FAIL, RETRY, TIMEOUT }
    public enum FCSubAction { FL, LOGIN }
}
