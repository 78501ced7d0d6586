package com.quanoto.modules.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A prompt with a title, a message and one button.
 */
public class PromptDialog extends AppDialog {

    public PromptDialog(@NonNull Context context) {
        super(context);
    }
}
