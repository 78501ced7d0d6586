/*
 * A TimerTask that hides the soft keyboard from the given text field's window when the timer
 * fires; flag 0 adds no extra hide conditions.
 */
package com.quanoto.base.util;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

public class HideKeyboardTask extends TimerTask {
    public final EditText val$editText;

    public HideKeyboardTask(EditText editText) {
        this.val$editText = editText;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.val$editText.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.val$editText.getWindowToken(), 0);
    }
}
