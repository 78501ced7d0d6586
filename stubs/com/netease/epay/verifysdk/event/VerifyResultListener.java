// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): runs one verification for a screen. Verification needs NetEase's servers, so start() fails it at once with
// "-201".
package com.netease.epay.verifysdk.event;

import android.app.Activity;
import android.os.Bundle;

public abstract class VerifyResultListener {
    protected final Activity activity;
    protected final Bundle params;

    public VerifyResultListener(Activity activity, Bundle params) {
        this.activity = activity;
        this.params = params;
    }

    public void start() {
        onFail("-201", "verification service not available");
    }

    public abstract void onSuccess();

    public abstract void onFail(String code, String message);
}
