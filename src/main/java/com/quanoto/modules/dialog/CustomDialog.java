package com.quanoto.modules.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A dialog showing a custom view between its message and its buttons.
 */
public class CustomDialog extends SimpleDialog {

    public CustomDialog(@NonNull Context context) {
        super(context);
    }
}
