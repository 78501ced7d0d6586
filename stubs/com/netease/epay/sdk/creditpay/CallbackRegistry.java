// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): where credit-pay results go: listeners registered by code, told when that code is dispatched.
package com.netease.epay.sdk.creditpay;

import android.util.SparseArray;

public class CallbackRegistry {
    public interface Callback {
        void onResult(int code);
    }

    private static final SparseArray<Callback> callbacks = new SparseArray<>();

    public static synchronized void register(int code, Callback callback) {
        callbacks.put(code, callback);
    }

    public static void dispatch(int code) {
        Callback c;
        synchronized (CallbackRegistry.class) {
            c = callbacks.get(code);
        }
        if (c != null) c.onResult(code);
    }
}
