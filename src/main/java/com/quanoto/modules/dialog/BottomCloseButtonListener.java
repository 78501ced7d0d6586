package com.quanoto.modules.dialog;

/**
 * The button of a {@link BottomCloseDialog}: runs the listener, then closes the dialog.
 */
public final class BottomCloseButtonListener extends DialogConfirmClickListener {

    public BottomCloseButtonListener(BottomCloseDialog dialog, BaseDialog.DialogClickListener listener) {
        super(dialog, listener);
    }
}
