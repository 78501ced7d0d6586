// Stand-in for NetEase's device-security SDK (the maker's, never fetched; native): no security data is collected.
package com.netease.mobsecurity.interfacejni;

import android.content.Context;

public class SecruityInfo {
    public SecruityInfo(Context context) {
    }

    /** The security facts as JSON: none here. */
    public String getSecInfo() { return "{}"; }

    /** The device id of the given kind: none here. */
    public String getUUID(int kind) { return null; }
}
