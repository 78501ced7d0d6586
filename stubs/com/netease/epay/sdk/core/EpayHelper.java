// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): its version.
package com.netease.epay.sdk.core;

public class EpayHelper {
    public static String getSdkVerisonName() {
        return "android0.0.0";
    }
}
