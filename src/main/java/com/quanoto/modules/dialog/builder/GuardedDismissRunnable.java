/*
 * Removes the dialog fragment and dismisses it, allowing state loss. It returns early only when
 * the builder's context is a FragmentActivity that ActivityStack reports as no longer alive.
 */
package com.quanoto.modules.dialog.builder;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.util.ActivityStack;

public final class GuardedDismissRunnable implements Runnable {

    public final CommonDialog dialog;

    public GuardedDismissRunnable(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        final Context context = dialog.builder.context;
        if (context != null && context instanceof FragmentActivity && !ActivityStack.isActivityAlive(context)) {
            return;
        }
        // Both calls tolerate already saved instance state, so this can run after
        // onSaveInstanceState. The dialog's fragmentManager must be set.
        dialog.fragmentManager.beginTransaction().remove(dialog).commitAllowingStateLoss();
        dialog.dismissAllowingStateLoss();
    }
}
