package com.quanoto.modules.main.manager;

import android.content.DialogInterface;

/**
 * Runs the given action whenever the dialog is dismissed, by any route.
 */
public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final cp.a_2 dismissAction;

    public DismissCallbackListener(cp.a_2 function0) {
        this.dismissAction = function0;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // The action is invoked without a null check, so it must be non-null or dismissal throws
        // NullPointerException.
        cp.a_2 function0 = this.dismissAction;
        function0.invoke();
    }
}
