// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): the facts a verification carries.
package com.netease.epay.verifysdk.data;

import org.json.JSONObject;

public class SdkGlobals {
    public static String platformId, verifyToken, uuid, packageName;
    public static JSONObject secInfo, appInfo, deviceInfo;
    /** When the last verification was started, in milliseconds. */
    public static long lastStartTime;
}
