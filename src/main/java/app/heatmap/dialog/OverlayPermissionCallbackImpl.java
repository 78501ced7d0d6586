/*
 * Handles the hint dialog's result for the observer. It always frees the observer's hintDialog
 * slot, opens this package's overlay-permission settings when the result is 1, and stops observing
 * if the hint has been suppressed.
 */
package app.heatmap.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.heatmap.callback.DialogResultCallback;
import app.text.StringBuilderFactory;

public final class OverlayPermissionCallbackImpl implements DialogResultCallback {
    public final DialogStatusObservable observable;
    public final Activity activity;

    public OverlayPermissionCallbackImpl(DialogStatusObservable observable, Activity activity) {
        this.observable = observable;
        this.activity = activity;
    }


    public final void onPermissionResult(int res) {
        // Clearing this lets showHeatMap open a new hint on a later poll.
        observable.hintDialog = null;

        if (1 == res) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse(StringBuilderFactory.create("package:")
                            .append(activity.getPackageName()).toString()));
            activity.startActivity(intent);
        }

        if (observable.hintSuppressed) {
            observable.stopObserving();
        }
    }
}
