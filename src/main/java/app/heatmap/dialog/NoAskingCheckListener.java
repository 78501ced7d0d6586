/*
 * Copies the checkbox state into the dialog's noAsking flag on every change, so
 * ConfirmClickListener reads the latest choice on click.
 */
package app.heatmap.dialog;

import android.widget.CompoundButton;

public final class NoAskingCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final app.heatmap.dialog.HeatHintDialog dialog;

    public NoAskingCheckListener(HeatHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        dialog.noAsking = b;
    }
}
