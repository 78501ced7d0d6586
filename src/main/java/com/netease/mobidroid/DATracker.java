package com.netease.mobidroid;

import android.content.Context;

import com.netease.mobidroid.log.DALog;
import com.netease.mobidroid.vtrack.VTrackManager;

import app.text.StringBuilderFactory;

public class DATracker {
    public static final String TAG = "DATracker";

    // The rest of the DA SDK (event upload, visual tracking, activity counting) is not in the tree
    // and its server can't be had: the tracker counts no activities, has no user id and keeps H5
    // events in the log.
    private static final DATracker instance = new DATracker();
    private final VTrackManager vTrack = new VTrackManager();
    private int createActivityCount;
    private String userId;

    /**
     * Told when the user grants the screen share that the A/B-test editor asked for.
     */
    public interface OnScreenShotGrantListener {
        void onGrant();
    }

    public static DATracker getInstance() {
        return instance;
    }

    public int getCreateActivityCount() {
        return createActivityCount;
    }

    public VTrackManager getVTrack() {
        return vTrack;
    }

    public String getUserId() {
        return userId;
    }

    public void trackH5Event(String data) {
        DALog.debug(TAG, "H5 event: " + data);
    }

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
