/*
 * Timer task that hides the soft keyboard for whichever view holds focus in the given activity
 * when the task runs.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * @description: 隐藏输入法的定时任务。
 */
public final class HideKeyboardTask extends TimerTask {
    public HideKeyboardTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View cv = activity.getCurrentFocus();
        // With no focused view or no window token there is nothing to hide, so the task does
        // nothing.
        if (cv == null) {
            return;
        }
        IBinder token = cv.getWindowToken();
        if (token == null) {
            return;
        }
        imm.hideSoftInputFromWindow(token, 0);
    }

    public final Activity activity;
}
