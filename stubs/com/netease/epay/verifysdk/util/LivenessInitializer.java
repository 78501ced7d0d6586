// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): starts the liveness engine. SenseTime's native engine is not here, so it never starts.
package com.netease.epay.verifysdk.util;

import android.content.Context;

import com.sensetime.library.finance.liveness.LivenessCode;

public class LivenessInitializer {
    public static LivenessCode init(Context context) {
        return LivenessCode.ERROR_LIBRARY_NOT_LOADED;
    }
}
