package com.allania.star.sdk.push;

import com.allania.star.sdk.push.callback.PushMessageHandler;
import com.allania.star.sdk.push.callback.PushStateCallback;

/**
 * Holds what the vendor push receivers report to: the message handler, the token callback, and
 * the vendor in use (1 Huawei, 2 Xiaomi, 0 none).
 */
public final class PushManager {
    private static int sPushVendor;
    private static PushMessageHandler sPushMessageHandler;
    private static PushStateCallback sPushStateCallback;

    private PushManager() {
    }

    public static void init(int pushVendor, PushMessageHandler messageHandler, PushStateCallback stateCallback) {
        sPushVendor = pushVendor;
        sPushMessageHandler = messageHandler;
        sPushStateCallback = stateCallback;
    }

    public static int getPushVendor() {
        return sPushVendor;
    }

    public static PushMessageHandler getPushMessageHandler() {
        return sPushMessageHandler;
    }

    public static PushStateCallback getPushStateCallback() {
        return sPushStateCallback;
    }
}
