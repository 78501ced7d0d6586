package com.quanoto.modules.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A plain message dialog with one or two buttons.
 */
public class SimpleDialog extends ConfirmDialog {

    public SimpleDialog(@NonNull Context context) {
        super(context);
    }
}
