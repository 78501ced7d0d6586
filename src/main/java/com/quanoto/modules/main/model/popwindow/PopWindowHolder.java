/*
 * Static slots that share the current activity and pop-up dialog across classes;
 * ActionClickListener dismisses the dialog stored here.
 */
package com.quanoto.modules.main.model.popwindow;

import android.app.Activity;

import com.quanoto.modules.dialog.CommonDialog;

public final class PopWindowHolder {
    public static Activity activity;
    public static CommonDialog dialog;
}
