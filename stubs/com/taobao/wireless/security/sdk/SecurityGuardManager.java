/* Stand-in for com.taobao.wireless.security.sdk.SecurityGuardManager (Security Guard SDK, not served to this build): no security component is installed, so asking for one throws SecException, which the caller handles. */
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;

public class SecurityGuardManager {
    public static SecurityGuardManager getInstance(Context context) { return new SecurityGuardManager(); }

    public <T> T getInterface(Class<T> type) { throw new SecException(); }
}
