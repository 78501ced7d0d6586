/*
 * Hides the keyboard the same way, but as a TimerTask that can be scheduled on a java.util.Timer.
 * Focus is looked up only when the task runs, so the keyboard leaves the window of the view
 * focused at that moment.
 */
package com.quanoto.base.util;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

public class HideFocusedKeyboardTask extends TimerTask {
    public final Activity val$activity;

    public HideFocusedKeyboardTask(Activity activity) {
        this.val$activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) this.val$activity.getSystemService("input_method");
        View currentFocus = this.val$activity.getCurrentFocus();
        if (currentFocus != null) {
            IBinder windowToken = currentFocus.getWindowToken();
            if (windowToken != null) {
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }
}
