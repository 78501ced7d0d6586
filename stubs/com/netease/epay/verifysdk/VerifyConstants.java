// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): its display settings.
package com.netease.epay.verifysdk;

public class VerifyConstants {
    /** The status bar colour of its screens; 0: the theme's. */
    public static int statusBarColor;
}
