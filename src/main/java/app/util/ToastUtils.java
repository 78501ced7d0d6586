/*
 * Shows toasts from any thread: showToast wraps the text in a ToastTask and runs it at once on the
 * main thread, or posts it through mainHandler from any other thread. ToastTask reads and replaces
 * the shared currentToast.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.share.AppContextHolder;

public final class ToastUtils {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Toast currentToast;

    public static void showToastRes(int idText) {
        CharSequence text = AppContextHolder.context.getApplicationContext().getText(idText);
        showToast(text, Toast.LENGTH_SHORT);
    }

    @Deprecated
    public static void showToastResWithDuration(int idText, int duration) {
        CharSequence text = AppContextHolder.context.getApplicationContext().getText(idText);
        showToast(text, duration);
    }

    public static void showToast(CharSequence cs, int duration) {
        // Null or empty text is dropped silently, and no task is created.
        if (!TextUtils.isEmpty(cs)) {
            final ToastTask task = new ToastTask(cs, duration);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                mainHandler.post(task);
            }
        }
    }

}
