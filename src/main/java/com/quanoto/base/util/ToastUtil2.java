package com.quanoto.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts by text, shown through ToastUtils.
 */
public final class ToastUtil2 {

    private ToastUtil2() {
    }

    public static void show(CharSequence message) {
        ToastUtils.show(message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence message) {
        ToastUtils.show(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence message) {
        ToastUtils.show(message, Toast.LENGTH_SHORT);
    }

    public static void showToastMessage(CharSequence message) {
        ToastUtils.show(message, Toast.LENGTH_SHORT);
    }

    public static void showError(CharSequence message) {
        ToastUtils.show(message, Toast.LENGTH_SHORT);
    }
}
