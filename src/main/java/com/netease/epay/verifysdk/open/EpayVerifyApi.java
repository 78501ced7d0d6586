/*
 * Entry point for starting verification flows, guarded by a cool-down that all instances share
 * through SdkGlobals.lastStartTime. Each start method first calls tryStartVerify, which stores the
 * callback in CallBackHolder only when it lets the start through. faceRecognize then launches the
 * face flow.
 */
package com.netease.epay.verifysdk.open;

import android.content.Context;

import com.netease.epay.verifysdk.data.SdkGlobals;
import com.netease.epay.verifysdk.core.CallBackHolder;
import com.netease.epay.verifysdk.core.FaceRecognizeLauncher;

public class EpayVerifyApi {

    /**
     * Cool-down in milliseconds between accepted starts.
     */
    private static final int COLD_TIME = 3000;


    private Context context;

    public EpayVerifyApi(Context context) {
        this.context = context;
    }


    private boolean tryStartVerify(CallBack callBack) {
        boolean ret = false;
        long now = System.currentTimeMillis();
        // Example: a start accepted at 10000 ms blocks a call at 12500 ms (gap 2500) but accepts
        // one at 13000 ms. A rejected call leaves the stored callback unchanged.
        if (now - SdkGlobals.lastStartTime >= COLD_TIME) {
            SdkGlobals.lastStartTime = now;
            ret = true;
            CallBackHolder.setCallBack(callBack);

        }
        return ret;
    }

    public void clearCallBack() {
        CallBackHolder.setCallBack(null);
    }


    public boolean faceRecognize(InitParams params, CallBack callBack) {
        if (!tryStartVerify(callBack)) {
            return false;
        }
        FaceRecognizeLauncher launcher = new FaceRecognizeLauncher();
        launcher.launch(context, params);
        return true;
    }

    public boolean scanIDCard(InitParams params, CallBack callBack) {
        return tryStartVerify(callBack);
    }


    public boolean scanBankCard(InitParams params, CallBack callBack) {
        return tryStartVerify(callBack);
    }


}
