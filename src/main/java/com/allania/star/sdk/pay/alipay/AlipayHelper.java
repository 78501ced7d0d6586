package com.allania.star.sdk.pay.alipay;

/**
 * Alipay helpers for the pay screen.
 */
public final class AlipayHelper {

    private AlipayHelper() {
    }

    /**
     * Called when the pay screen is destroyed, to drop what the Alipay SDK still holds of it. The
     * SDK's PayTask in this build keeps no reference to the activity, so nothing is left to drop.
     */
    public static void fixAlipayLeaks() {
    }
}
