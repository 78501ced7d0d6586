/*
 * Runs the stored Kotlin function each time the dialog it is attached to is dismissed; the
 * DialogInterface argument is not used.
 */
package com.allania.star.share.yiupin.newarch;

import android.content.DialogInterface;

public final class DismissCallbackNotifier implements DialogInterface.OnDismissListener {
    public final kotlin.jvm.functions.Function0 callback;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        kotlin.jvm.functions.Function0 function0 = this.callback;
        function0.invoke();
    }

    public DismissCallbackNotifier(kotlin.jvm.functions.Function0 function0) {
        this.callback = function0;
    }
}
