/*
 * On click, copies the dialog's noAsking choice into the shared observer before reporting result
 * 0, so the callback already sees hintSuppressed and can stop observing; then dismisses the
 * dialog.
 */
package app.heatmap.dialog;

import android.view.View;

import app.heatmap.callback.DialogResultCallback;

public final class ConfirmClickListener implements View.OnClickListener {

    public final HeatHintDialog dialog;

    public ConfirmClickListener(HeatHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.noAsking) {
            DialogStatusObservable.getInstance().hintSuppressed = true;
        }
        DialogResultCallback callback = dialog.callback;
        if (callback != null) {
            ((OverlayPermissionCallbackImpl) callback).onPermissionResult(0);
        }
        dialog.dismiss();
    }
}
