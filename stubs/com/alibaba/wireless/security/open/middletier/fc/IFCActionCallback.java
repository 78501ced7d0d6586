/* Stand-in for com.alibaba.wireless.security.open.middletier.fc.IFCActionCallback (Security Guard SDK, not served to this build): only what this tree calls. */
package com.alibaba.wireless.security.open.middletier.fc;

public interface IFCActionCallback {
    void onPreAction(long a0, boolean a1);
}
