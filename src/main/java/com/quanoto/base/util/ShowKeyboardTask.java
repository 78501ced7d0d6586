/*
 * A TimerTask that shows the soft keyboard for the given text field when the timer fires; flag 1
 * is SHOW_IMPLICIT, not an explicit user request.
 */
package com.quanoto.base.util;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

public class ShowKeyboardTask extends TimerTask {
    public final EditText val$editText;

    public ShowKeyboardTask(EditText editText) {
        this.val$editText = editText;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.val$editText.getContext().getSystemService("input_method")).showSoftInput(this.val$editText, 1);
    }
}
