// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the credit-pay activation flow. Activation needs NetEase's servers, so it is never running here; an exit
// closes the screen and keeps the code and message it ended with.
package com.netease.epay.sdk.creditpay.activate;

import android.app.Activity;

public class CreditPayActivateManager {
    private static final CreditPayActivateManager instance = new CreditPayActivateManager();
    public boolean isRunning;
    public String resultCode, resultMsg;

    public static CreditPayActivateManager getInstance() { return instance; }

    public void exitWithResult(Activity activity, String code, String msg) {
        isRunning = false;
        resultCode = code;
        resultMsg = msg;
        if (activity != null) activity.finish();
    }
}
