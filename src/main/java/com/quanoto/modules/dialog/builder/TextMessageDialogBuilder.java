/*
 * Builder for plain text dialogs. It fixes the mode to MODE_TEXT_MESSAGE and adds the message, a
 * line limit starting at 3 and a gravity starting at -1.
 */
package com.quanoto.modules.dialog.builder;

import android.content.Context;

import com.quanoto.modules.dialog.config.DialogMode;
import com.quanoto.modules.dialog.config.DialogStyle;

public class TextMessageDialogBuilder extends BaseDialogBuilder {

    public CharSequence message;

    public int maxLines = 3;

    public int gravity = -1;

    public TextMessageDialogBuilder(Context context, DialogStyle style) {
        super(context, style, DialogMode.MODE_TEXT_MESSAGE);
    }
}
