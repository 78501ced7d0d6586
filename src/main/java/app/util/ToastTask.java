/*
 * A Runnable that carries toast text and a duration, run on the main thread by
 * ToastUtils.showToast. When there is a live top activity and
 * NotificationUtils.isNotificationEnabled() returns false, it shows a CustomToast bound to that
 * activity. Otherwise, or if the custom toast throws, it shows a system Toast from the application
 * context.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.share.AppContextHolder;
import app.share.ErrorLogger;
import app.ui.toast.CustomToast;

public final class ToastTask implements Runnable {
    public final CharSequence text;
    public final int duration;

    @Override
    public final void run() {
        CharSequence text = this.text;
        int duration = this.duration;
        Context appContext = AppContextHolder.context.getApplicationContext();
        Activity activity = ActivityStack.getTopActivity();

        if (ActivityStack.isActivityAlive(activity)
                && !NotificationUtils.isNotificationEnabled()) {
            try {
                CustomToast toast = new CustomToast(activity);
                toast.messageView.setText(text);
                toast.duration = duration;
                toast.show();
            } catch (Exception e) {
                ErrorLogger.logException(e);
                // This fallback toast is not stored in ToastUtils.currentToast, so a later call
                // cannot cancel it.
                Toast.makeText(appContext, text, duration).show();
            }
        } else {
            // Cancels the previous system toast before replacing it, so repeated calls do not
            // queue behind each other; the catch path shows a new toast without cancelling.
            try {
                if (ToastUtils.currentToast != null) {
                    ToastUtils.currentToast.cancel();
                }
                ToastUtils.currentToast = Toast.makeText(appContext, text, duration);
                ToastUtils.currentToast.show();
            } catch (Exception e) {
                ErrorLogger.logException(e);
                ToastUtils.currentToast = Toast.makeText(appContext, text, duration);
                ToastUtils.currentToast.show();
            }
        }

    }

    public ToastTask(CharSequence text, int duration) {
        this.text = text;
        this.duration = duration;
    }

}
