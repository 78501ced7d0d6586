package listener;

import callback.DialogButtonCallback;

/**
 * Told which mode was picked in a debug switch's list dialog: the item index is the mode.
 */
public interface OnModeChangedListener extends DialogButtonCallback {
    void onModeChanged(int mode);

    @Override
    default void onClick(int index) {
        onModeChanged(index);
    }
}
