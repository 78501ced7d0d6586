package com.allania.star.share.yiupin.newarch;

import android.content.DialogInterface;

/**
 * Invokes the stored callback on every dismissal; the callback must be non-null.
 */
public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final cp.a_2 callback;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        cp.a_2 function0 = this.callback;
        function0.invoke();
    }

    public DismissCallbackListener(cp.a_2 function0) {
        this.callback = function0;
    }
}
