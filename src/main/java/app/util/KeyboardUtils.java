/*
 * Shows or hides the soft keyboard: showing targets a given EditText after a delay, hiding targets
 * whatever view has focus in an activity, and both reach the input method manager from the UI
 * thread.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.util2.CommonUtils;

/**
 * @description: 用于显示和隐藏输入法的静态类。
 */
public final class KeyboardUtils {
    public static void showKeyboard(EditText editText) {
        // Returns without scheduling anything when CommonUtils.isEmpty2 reports true for the
        // field.
        if (CommonUtils.isEmpty2(editText)) {
            return;
        }
        
        // The keyboard is requested 300 ms later, on the UI thread.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT marks the request as not explicitly made by the user.
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);
    }
    
    public static void hideKeyboard(final Activity activity) {
        if (activity == null) {
            return;
        }
        // Posting through runOnUiThread lets callers on any thread use this; when already on the
        // UI thread the runnable runs at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View cv = activity.getCurrentFocus();
                if (cv == null) {
                    return;
                }
                IBinder token = cv.getWindowToken();
                if (token == null) {
                    return;
                }
                if (imm != null) {
                    imm.hideSoftInputFromWindow(token, 0);
                }
            }
        });
    }
}
