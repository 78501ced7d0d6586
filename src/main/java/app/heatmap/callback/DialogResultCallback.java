package app.heatmap.callback;

/**
 * Receives the button that closed the overlay-permission hint dialog.
 */
public interface DialogResultCallback {
    void onPermissionResult(int result);
}
