// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): finds a view by id under another.
package com.netease.epay.sdk.base.util;

import android.view.View;

public final class UiUtil {
    private UiUtil() {
    }

    public static View findById(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }
}
