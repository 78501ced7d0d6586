/*
 * Forwards a dialog cancel to the owner's optional cancelListener callback, reading the field at
 * cancel time so a later assignment still takes effect, and doing nothing when it is null.
 */
package dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final MediaPickerDialog owner;

    public CancelListener(MediaPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface it) {
        Function0<Unit> cancelListener = owner.cancelListener;
        if (cancelListener != null) {
            cancelListener.invoke();
        }
    }
}
