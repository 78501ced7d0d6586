package listener;

/**
 * Told which mode was picked in a debug switch's list dialog: the item index is the mode.
 */
public interface OnModeChangedListener {
    void onModeChanged(int mode);
}
