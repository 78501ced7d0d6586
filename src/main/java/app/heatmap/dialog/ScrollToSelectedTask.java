/*
 * Scrolls the settings dialog's list to the adapter's selected row; it is posted through
 * listView.post, so it runs after the constructor has set the adapter.
 */
package app.heatmap.dialog;

public final class ScrollToSelectedTask implements Runnable {
    public final SelectSettingsDialog dialog;

    public ScrollToSelectedTask(SelectSettingsDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void run() {
        SelectSettingsDialog dialog = this.dialog;
        dialog.listView.smoothScrollToPosition(dialog.adapter.selectedPosition);
    }
}
