// Stand-in for NetEase's anti-fraud SDK (watchman; the maker's, never fetched). Its tokens come from NetEase's risk
// servers, which can't be had here: no token is issued (null).
package com.netease.mobsec.rjsb;

public class watchman {
    public static String getToken(String businessId) { return null; }
    public static String getToken(String businessId, int timeout) { return null; }
    public static String getNdInfo() { return null; }
    public static String getNdInfo(int timeout) { return null; }
}
