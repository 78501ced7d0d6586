// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the toast that tells the result of a step (success or failure, with a text).
package com.netease.epay.sdk.base.ui;

import android.content.Context;
import android.widget.Toast;

public final class ToastResult {
    private ToastResult() {
    }

    public static Toast makeToast(Context context, boolean success, String text) {
        return Toast.makeText(context, (success ? "✓ " : "✗ ") + text, Toast.LENGTH_SHORT);
    }
}
