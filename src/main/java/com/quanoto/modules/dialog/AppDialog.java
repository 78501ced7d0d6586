package com.quanoto.modules.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The app's dialog as the debug and settings screens build it.
 */
public class AppDialog extends CustomDialog {

    public AppDialog(@NonNull Context context) {
        super(context);
    }
}
