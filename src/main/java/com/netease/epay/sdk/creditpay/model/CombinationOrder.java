/*
 * Gson model holding the merchant wallet sub-order id read from the JSON field of that name.
 */
package com.netease.epay.sdk.creditpay.model;

import com.google.gson.annotations.SerializedName;

public class CombinationOrder {

    @SerializedName("merchantWalletSubOrderId")
    public String merchantWalletSubOrderId;

}
