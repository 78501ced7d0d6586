/* Stand-in for com.taobao.wireless.security.sdk.SecurityGuardManager (Security Guard SDK, not served to this build): no security component is installed. */
package com.taobao.wireless.security.sdk;

import android.content.Context;

public class SecurityGuardManager {
    public static SecurityGuardManager getInstance(Context context) { return null; }

    public <T> T getInterface(Class<T> type) { return null; }
}
