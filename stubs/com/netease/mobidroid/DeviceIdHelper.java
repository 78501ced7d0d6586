// Stand-in for NetEase's DA analytics SDK (the maker's, never fetched): the device id that it tracks with: the Android id.
package com.netease.mobidroid;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdHelper {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
