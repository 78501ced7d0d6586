// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the business the SDK is running (bizType; -2 when none) and whether it runs
// inside the wallet screen.
package com.netease.epay.sdk.base.core;

public class CoreData {
    public static int bizType = -2;
    public static boolean isOnWalletMode;
}
