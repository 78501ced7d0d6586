// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the credit-pay payment flow. Paying needs NetEase's servers, so it is never running (nothing is paid); an exit
// closes the screen.
package com.netease.epay.sdk.creditpay.pay;

import android.app.Activity;

public class CreditPayPayManager {
    private static final CreditPayPayManager instance = new CreditPayPayManager();
    public boolean isRunning;

    public static CreditPayPayManager getInstance() { return instance; }

    public void exit(Activity activity) {
        isRunning = false;
        if (activity != null) activity.finish();
    }
}
