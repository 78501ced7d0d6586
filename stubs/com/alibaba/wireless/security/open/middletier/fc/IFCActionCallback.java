/* Stand-in for com.alibaba.wireless.security.open.middletier.fc.IFCActionCallback (Security Guard SDK, not served to this build): only what this tree calls. */
package com.alibaba.wireless.security.open.middletier.fc;

import java.util.HashMap;

public interface IFCActionCallback {
    void onPreAction(long a0, boolean a1);

    void onAction(long sessionId, FCAction.FCMainAction mainAction, long subAction, HashMap actionInfo);
}
