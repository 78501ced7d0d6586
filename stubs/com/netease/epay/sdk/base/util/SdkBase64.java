// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): Base64 text of bytes (standard alphabet, no line breaks), through Android's Base64.
package com.netease.epay.sdk.base.util;

import android.util.Base64;

public final class SdkBase64 {
    private SdkBase64() {
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
