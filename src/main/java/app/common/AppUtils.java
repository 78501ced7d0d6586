package app.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.zalmefen.yiupin.R;

import app.util.ToastUtils;

/**
 * Small app-wide helpers: tagged logging, toasts and opening a link outside the app.
 */
public final class AppUtils {
    private static final String TAG = "AppUtils";

    public static final char[] hexDigits = "0123456789abcdef".toCharArray();

    /**
     * Set to 1 while a web-view transport is being handed over, 0 otherwise.
     */
    public static int counter;

    private AppUtils() {
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void showToast(Context context, CharSequence message) {
        ToastUtils.showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showNetErrorRetryToast(Context context) {
        ToastUtils.showToastRes(R.string.net_error_retry);
    }

    /**
     * Opens uri in another app (a browser for web links); does nothing when no app takes it.
     */
    public static void openExternalUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app opens " + uri);
        }
    }
}
