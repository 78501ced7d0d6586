// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): the end of a verification, for its statistics (logged).
package com.netease.epay.verifysdk.event;

import android.util.Log;

public class VerifyTrackEvent {
    public void track(String code, String message) {
        Log.i("EpayVerify", "verification ended: " + code + " " + message);
    }
}
