/*
 * Removes the dialog fragment and dismisses it, allowing state loss. It does this when the
 * builder's context is null, is not a FragmentActivity, or is one that ActivityStack still reports
 * alive.
 */
package com.quanoto.modules.dialog.builder;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.util.ActivityStack;

/**
 * 安全关闭弹窗 Runnable
 */
public final class SafeDismissRunnable implements Runnable {

    public final CommonDialog dialog;

    public SafeDismissRunnable(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Context context = dialog.builder.context;
        if (context == null || !(context instanceof FragmentActivity) || ActivityStack.isActivityAlive(context)) {
            dialog.fragmentManager.beginTransaction().remove(dialog).commitAllowingStateLoss();
            dialog.dismissAllowingStateLoss();
        }
    }
}
