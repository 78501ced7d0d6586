// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the credit-pay settings that the host app gives.
package com.netease.epay.sdk.creditpay;

public class CreditPayConfig {
    public static String appId;
    /** Handles links that the credit-pay pages open; null: the page's own WebView handles them. */
    public static Object webHandler;
    /** Told of the credit-pay pages' events; may be null. */
    public static Object webListener;
}
