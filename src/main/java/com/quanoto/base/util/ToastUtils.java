/*
 * Shows toasts from any thread: the work runs at once on the main thread and is otherwise posted
 * to a main-looper handler. A system Toast is used when there is no live top activity or
 * notifications are enabled; otherwise a ToastCompat is shown on the top activity. The static
 * toast field holds the last system toast so the next one cancels it. Every overload funnels into
 * show(CharSequence, int), which ignores null or empty text.
 */
package com.quanoto.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import app.util.AppHelper;
import com.quanoto.base.ui.toast.ToastCompat;
import com.quanoto.core.util.ExceptionUtils;

import app.util.NotificationUtils;

public class ToastUtils {
    public static Handler uiHandler = new Handler(Looper.getMainLooper());
    public static Toast toast;

    public static void show(CharSequence message, int duration) {
        if (!TextUtils.isEmpty(message)) {
            Runnable runnable = () -> {
                Context applicationContext = AppHelper.sApplication.getApplicationContext();
                Activity topActivity = ActivityUtils.getTopActivity();
                // The system path is taken when no live activity can host an in-window toast, or
                // when notifications are on.
                if (!ActivityUtils.activityIsAlive(topActivity) || NotificationUtils.isNotificationEnabled()) {
                    try {
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = Toast.makeText(applicationContext, message, duration);
                        toast.show();
                    } catch (Exception e) {
                        ExceptionUtils.printExceptionTrace(e);
                        toast = Toast.makeText(applicationContext, message, duration);
                        toast.show();
                    }
                    return;
                }

                // system notifications are off, so show an in-window toast on the top activity
                try {
                    ToastCompat compat = new ToastCompat(topActivity);
                    compat.mTextView.setText(message);
                    compat.mDuration = duration;
                    compat.show();
                } catch (Exception e) {
                    ExceptionUtils.printExceptionTrace(e);
                    // Falls back to a plain system toast when the in-window one cannot be built or
                    // shown.
                    Toast.makeText(applicationContext, message, duration).show();
                }

            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                uiHandler.post(runnable);
            }
        }
    }

    @Deprecated
    public static void showa(int resId, int duration) {
        ToastUtils.show(AppHelper.sApplication.getApplicationContext().getText(resId), duration);
    }

    public static void show(@StringRes int stringResId) {
        // Duration 0 is Toast.LENGTH_SHORT.
        ToastUtils.show(AppHelper.sApplication.getApplicationContext().getText(stringResId), 0);
    }

    /**
     * Short toasts by text.
     */
    public static void show(CharSequence message) {
        ToastUtils.show(message, Toast.LENGTH_SHORT);
    }

    /**
     * The context argument is unused; show always takes the application context.
     */
    public static void show(Context context, CharSequence message) {
        ToastUtils.show(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence message) {
        ToastUtils.show(message, Toast.LENGTH_SHORT);
    }

    public static void showToastMessage(CharSequence message) {
        ToastUtils.show(message, Toast.LENGTH_SHORT);
    }

    public static void showError(CharSequence message) {
        ToastUtils.show(message, Toast.LENGTH_SHORT);
    }
}
