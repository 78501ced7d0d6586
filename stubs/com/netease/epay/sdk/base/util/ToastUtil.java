// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): a short toast.
package com.netease.epay.sdk.base.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
