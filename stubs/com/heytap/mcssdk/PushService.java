// Stand-in for OPPO (HeyTap) push SDK's PushService: names the system push service (its package and the action it
// receives SDK messages on). The newer package is used when it is installed, else the older one.
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.utils.Utils;

public class PushService {
    private static final String MCS_PACKAGE = "com.heytap.mcs";
    private static final String LEGACY_MCS_PACKAGE = "com.coloros.mcs";
    private static final PushService INSTANCE = new PushService();

    public static PushService getInstance() { return INSTANCE; }

    public String getMcsPackageName(Context context) {
        return Utils.isExistPackage(context, MCS_PACKAGE) ? MCS_PACKAGE : LEGACY_MCS_PACKAGE;
    }

    public String getReceiveSdkAction(Context context) {
        return getMcsPackageName(context) + ".action.RECEIVE_MCS_MESSAGE";
    }
}
