// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): the host app's callback of a verification; the SDK keeps it while a verification runs.
package com.netease.epay.verifysdk.open;

public interface CallBack {
}
