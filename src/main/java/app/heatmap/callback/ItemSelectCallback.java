package app.heatmap.callback;

/**
 * Receives the indicator picked in the heat-map settings dialog: its type and value, or 0 and
 * null when the dialog was cancelled.
 */
public interface ItemSelectCallback {
    void onItemSelected(int type, String result);
}
