/*
 * Receives the outcome of a WebView removeAllCookies call and, on failure, starts another removal
 * with a callback whose count is one higher.
 */
package app.net.cookie;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import app.share.ErrorLogger;

public final class ClearCookieCallback implements ValueCallback {
    public final int retryCount;
    public final Context context;
    public ClearCookieCallback(int retryCount, Context context) {
        this.retryCount = retryCount;
        this.context = context;
    }

    // retries clearing all cookies while the previous attempt failed
    @Override
    public void onReceiveValue(Object object) {
        boolean success = (Boolean) object;
        int mRetry = retryCount;
        // A callback created with count 4 or more stops, so starting from 0 a failing clear is
        // retried with counts 1 to 4, at most four more attempts.
        if (success || mRetry > 3) {
            return;
        }
        mRetry = mRetry + 1;
        try {
            CookieManager.getInstance().removeAllCookies(new ClearCookieCallback(mRetry,context));
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }
}
