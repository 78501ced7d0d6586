/*
 * Holds the message text, its gravity (left unless changed) and a color resource id that starts at
 * -1; the public constructor always sets the mode to MODE_TEXT_MESSAGE.
 */
package com.quanoto.modules.dialog.builder;

import android.content.Context;
import android.view.Gravity;

import com.quanoto.modules.dialog.config.DialogMode;
import com.quanoto.modules.dialog.config.DialogStyle;

/**
 * 带文案的弹窗建造者
 */
public class TextDialogBuilder extends BaseDialogBuilder {
    /** 弹窗提示语句 */
    public CharSequence mMessage;

    /** 提示语句的偏移方向 */
    public int mMessageGravity = Gravity.LEFT;

    /** 提示语句颜色资源Id */
    public int mMessageColorResId = -1;

    /**
     * The caller chooses context and style; the mode cannot be chosen.
     */
    public TextDialogBuilder(Context context, DialogStyle dialogStyle) {
        super(context, dialogStyle, DialogMode.MODE_TEXT_MESSAGE);
    }
}
