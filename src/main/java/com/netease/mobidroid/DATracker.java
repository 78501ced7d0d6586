package com.netease.mobidroid;

import android.content.Context;

import lib.analytics.core.log.StringBuilderFactory;

public class DATracker {
    public static final String TAG = "DATracker";

    /**
     * 获取sdk内部维护的设备ID。
     */
    public static String getDeviceId(Context context) {
        // Returns the DeviceIdHelper value unchanged, after logging it.
        String deviceId = DeviceIdHelper.getDeviceId(context);
        StringBuilderFactory.log("getDeviceId: deviceId = ", deviceId);
        return deviceId;
    }
}
