package com.quanoto.core.permission.result;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * A button of a permission dialog was pressed: which is 0 for cancel and 1 for confirm.
 */
public interface OnButtonClickListener {
    boolean onClick(DialogFragment dialog, View view, int which, String[] permissions);
}
