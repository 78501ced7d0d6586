// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the after-loan flow: told when its screen closes.
package com.netease.epay.sdk.creditpay.postloan;

public class CreditPayPostLoanManager {
    private static final CreditPayPostLoanManager instance = new CreditPayPostLoanManager();
    public boolean isRunning;

    public static CreditPayPostLoanManager getInstance() { return instance; }

    public void onActivityFinished() {
        isRunning = false;
    }
}
