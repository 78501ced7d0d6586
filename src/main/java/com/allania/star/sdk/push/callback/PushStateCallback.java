package com.allania.star.sdk.push.callback;

/**
 * Told whether a vendor (1 Huawei, 2 Xiaomi) registered the device, and its push token.
 */
public interface PushStateCallback {
    void onTokenResult(int vendor, boolean success, String token);
}
