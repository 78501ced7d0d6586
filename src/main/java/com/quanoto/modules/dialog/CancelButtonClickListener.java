package com.quanoto.modules.dialog;

/**
 * The cancel button of a {@link MultiButtonDialog}: runs the listener, then closes the dialog.
 */
public final class CancelButtonClickListener extends DialogConfirmClickListener {

    public CancelButtonClickListener(MultiButtonDialog dialog, BaseDialog.DialogClickListener listener) {
        super(dialog, listener);
    }
}
