package com.quanoto.base.agoo;

import android.util.Log;

/**
 * Callback handed to the Agoo push SDK's alias calls (TaobaoRegister.setAlias, removeAlias). It
 * logs the outcome under the name of the call, so a failed alias binding shows in the log.
 */
public class YiupinAgooCallback {

    private static final String TAG = "YiupinAgooCallback";

    private final String mAction;

    public YiupinAgooCallback() {
        this("TaobaoRegister.setAlias");
    }

    public YiupinAgooCallback(String action) {
        mAction = action;
    }

    public void onSuccess() {
        Log.i(TAG, mAction + " success");
    }

    public void onFailure(String errorCode, String errorMsg) {
        Log.w(TAG, mAction + " failed: " + errorCode + " " + errorMsg);
    }
}
