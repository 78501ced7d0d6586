/*
 * Reports result 1 to the dialog's callback when its view is clicked, which opens the system
 * overlay-permission screen, then dismisses the dialog; with a null callback it only dismisses.
 */
package app.heatmap.dialog;

import android.view.View;

import app.heatmap.callback.DialogResultCallback;

public final class CancelClickListener implements View.OnClickListener {

    public final HeatHintDialog dialog;

    public CancelClickListener(HeatHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DialogResultCallback callback = dialog.callback;
        if (callback != null) {
            ((OverlayPermissionCallbackImpl) callback).onPermissionResult(1);
        }
        dialog.dismiss();
    }
}
