/*
 * A QuanotoDialog that passes both constructors through and offers ClickListener, a
 * BaseDialog.DialogClickListener under this class's name.
 */
package com.quanoto.modules.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A {@link QuanotoDialog} whose button callbacks take no arguments.
 */
public class CommonDialog extends QuanotoDialog {

    public interface ClickListener extends BaseDialog.DialogClickListener {
    }

    public CommonDialog(@NonNull Context context) {
        super(context);
    }

    public CommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
