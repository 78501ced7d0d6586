/*
 * Hides the soft keyboard of whichever view has focus in the held activity when run, so it can be
 * posted to a handler or view. Nothing happens when no view has focus, the view has no window, or
 * the input-method service is absent.
 */
package com.quanoto.base.util;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideFocusedKeyboardRunnable implements Runnable {
    public final Activity val$activity;

    public HideFocusedKeyboardRunnable(Activity activity) {
        this.val$activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) this.val$activity.getSystemService("input_method");
        View currentFocus = this.val$activity.getCurrentFocus();
        if (currentFocus != null) {
            IBinder windowToken = currentFocus.getWindowToken();
            if (windowToken != null && imm != null) {
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }
}
