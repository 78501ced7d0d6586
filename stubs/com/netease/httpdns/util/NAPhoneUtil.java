// Stand-in for com.netease.httpdns.util.NAPhoneUtil (NetEase HTTP DNS SDK; the maker's package, never fetched): an id of the device made from its build
// fields (no permission needed); the same on every call on one device.
package com.netease.httpdns.util;

import android.os.Build;

import java.util.UUID;

public final class NAPhoneUtil {
    private NAPhoneUtil() {
    }

    public static String getUniquePsuedoID() {
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(fields.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
    }
}
