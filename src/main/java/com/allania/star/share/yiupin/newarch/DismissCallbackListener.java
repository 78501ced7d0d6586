/*
 * Bridges a Kotlin no-argument function to a dialog dismiss listener: every onDismiss call invokes
 * the stored callback and ignores the dialog passed in.
 */
package com.allania.star.share.yiupin.newarch;

import android.content.DialogInterface;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final kotlin.jvm.functions.Function0 callback;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        kotlin.jvm.functions.Function0 function0 = this.callback;
        function0.invoke();
    }

    public DismissCallbackListener(kotlin.jvm.functions.Function0 function0) {
        this.callback = function0;
    }
}
