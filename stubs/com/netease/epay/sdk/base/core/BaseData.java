// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the facts of the running SDK session that the host gave it (app id, account,
// order, report endpoint). None is set here unless the app sets it.
package com.netease.epay.sdk.base.core;

import com.netease.epay.sdk.base.model.UserCredentials;

public class BaseData {
    public static String appId;
    public static String accountId;
    public static String orderId;
    public static String orderPlatformId;
    public static String timeStamp;
    public static String sentryURL;
    public static String uuidSoldier;
    public static String appVersionFromSelf;
    public static UserCredentials userCredentials;
}
