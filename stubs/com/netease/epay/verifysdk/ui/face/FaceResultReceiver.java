// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): receives the outcome of a face check.
package com.netease.epay.verifysdk.ui.face;

public interface FaceResultReceiver {
    void onResult(String code, String msg);

    void onResult(String code, String msg, String data);
}
