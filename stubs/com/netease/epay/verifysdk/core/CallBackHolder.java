// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): holds the host app's verification callback until a verification ends.
package com.netease.epay.verifysdk.core;

public class CallBackHolder {
    public static Object callback;

    public static void setCallBack(Object callBack) {
        callback = callBack;
    }

    public static void clear() {
        callback = null;
    }
}
