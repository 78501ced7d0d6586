package com.quanoto.modules.dialog.callback;

/**
 * Callbacks of the dialogs that {@link com.quanoto.modules.dialog.DialogFactory} builds with
 * button positions.
 */
public final class DialogCallbacks {

    private DialogCallbacks() {
    }

    /**
     * A button was pressed; returning true keeps the dialog open.
     */
    public interface OnPositionClickListener {
        boolean onPositionClick(ButtonPosition position);
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }
}
