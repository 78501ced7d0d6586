package com.quanoto.modules.pay;

import android.content.Context;

import java.util.Map;

/**
 * One way to pay an order: hands the server's pay parameters to the payment app and tells whether
 * the request was sent.
 */
public interface IPay {
    boolean pay(Context context, Map<String, Object> params);
}
