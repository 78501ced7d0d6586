package com.allania.star.goodsdetail.modules.detail.utils;

import android.widget.TextView;

import com.quanoto.app.AppUtils;
import com.quanoto.base.util.ToastUtils;

/**
 * Long-press copy of a text view's text to the clipboard, confirmed with a toast.
 */
public final class CopyHelper {
    private CopyHelper() {
    }

    public static void enableCopy(final TextView textView, final String toast) {
        textView.setOnLongClickListener(v -> {
            AppUtils.clipboardCopyText(v.getContext(), textView.getText());
            ToastUtils.show(toast, 0);
            return true;
        });
    }
}
