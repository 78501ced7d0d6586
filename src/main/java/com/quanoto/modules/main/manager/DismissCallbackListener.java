/*
 * Bridges an Android dialog dismissal to a Kotlin Function0, so ShowYpNewDialogTask can run its
 * dismiss callback however the dialog closes.
 */
package com.quanoto.modules.main.manager;

import android.content.DialogInterface;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final kotlin.jvm.functions.Function0 dismissAction;

    public DismissCallbackListener(kotlin.jvm.functions.Function0 function0) {
        this.dismissAction = function0;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        kotlin.jvm.functions.Function0 function0 = this.dismissAction;
        // The action must be non-null, because it is invoked on every dismissal without a check.
        function0.invoke();
    }
}
