/*
 * Handles a row tap in the settings dialog: it makes that row the single checked entry, refreshes
 * the list, passes the dialog type and the row's text to the callback, and dismisses.
 */
package app.heatmap.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity;

public final class SelectItemClickListener implements AdapterView.OnItemClickListener {
    public final app.heatmap.dialog.SelectSettingsDialog dialog;

    public SelectItemClickListener(app.heatmap.dialog.SelectSettingsDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        app.heatmap.adapter.SingleChoiceAdapter adapter = dialog.adapter;
        // Tapping an already checked row leaves the flags unchanged; otherwise all flags are
        // cleared and the tapped one is set, e.g. [false, true, false] tapped at 0 becomes [true,
        // false, false] with selectedPosition 0.
        if (!adapter.checkedList.get(i)) {
            for (int index = 0; index < adapter.checkedList.size(); ++index) {
                adapter.checkedList.set(index, false);
            }
            adapter.checkedList.set(i, !adapter.checkedList.get(i));
            adapter.selectedPosition = i;
        }
        dialog.adapter.notifyDataSetChanged();
        String result = parent.getItemAtPosition(i).toString();
        ((AutoLogSettingsActivity.h) dialog.callback).a(dialog.type, result);
        dialog.dismiss();
    }
}
