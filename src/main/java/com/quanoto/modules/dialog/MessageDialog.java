/*
 * Renames the button setters of CommonDialog by side: left maps to the negative button and right
 * to the positive one. Each setter returns this so calls can be chained.
 */
package com.quanoto.modules.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A message dialog whose buttons are named by side.
 */
public class MessageDialog extends CommonDialog {

    public MessageDialog(@NonNull Context context) {
        super(context);
    }

    public MessageDialog setLeftButtonText(String text) {
        setNegativeText(text);
        return this;
    }

    public MessageDialog setRightButtonText(String text) {
        setPositiveText(text);
        return this;
    }

    public MessageDialog setLeftButtonListener(DialogClickListener listener) {
        setNegativeListener(listener);
        return this;
    }

    public MessageDialog setRightButtonListener(DialogClickListener listener) {
        setPositiveListener(listener);
        return this;
    }
}
