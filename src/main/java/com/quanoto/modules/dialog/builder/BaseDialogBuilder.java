/*
 * Holds the settings shared by every dialog kind and turns them into a CommonDialog. Subclasses
 * fix the mode and add their own fields. The click listeners later read these fields back through
 * the dialog's builder reference.
 */
package com.quanoto.modules.dialog.builder;

import android.content.Context;

import com.quanoto.modules.dialog.config.DialogMode;
import com.quanoto.modules.dialog.config.DialogStyle;

import callback.DialogButtonCallback;

public abstract class BaseDialogBuilder {
    public Context context;
    /**
     * The constructor always overwrites this default with its argument, so subclasses that pass
     * null end with a null style.
     */
    public DialogStyle style = DialogStyle.SELF_DEFINED;
    public DialogMode mode;
    public DialogButtonCallback listener;
    public String[] buttonTexts;
    public String title;
    public boolean cancelable;

    public BaseDialogBuilder(Context context, DialogStyle style, DialogMode mode) {
        this.context = context;
        this.style = style;
        this.mode = mode;
    }

    /**
     * Each call makes a new dialog linked to this same builder. It is always non-cancelable,
     * whatever the cancelable field holds.
     */
    public final CommonDialog build() {
        CommonDialog dialog = new CommonDialog();
        dialog.setCancelable(false);
        dialog.builder = this;
        return dialog;
    }
}
