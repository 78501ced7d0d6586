// Stand-in for Xiaomi push SDK's MiPushClient. There is no Xiaomi push service here: registering does not reach
// one, so no token is ever issued (logged only).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i("MiPushClient", "no Xiaomi push service: register not sent for " + appId);
    }

    public static void reportMessageClicked(Context context, MiPushMessage message) {
        Log.i("MiPushClient", "clicked " + (message == null ? null : message.getMessageId()));
    }
}
