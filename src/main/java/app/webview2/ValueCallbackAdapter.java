/*
 * Adapts a multi-URI chooser result to a raw single-value callback.
 */
package app.webview2;

import android.net.Uri;
import android.webkit.ValueCallback;

public final class ValueCallbackAdapter implements ValueCallback<Uri[]> {
    public final ValueCallback callback;

    public ValueCallbackAdapter(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Uri[] uriArr) {
        // A null array is passed on as null; otherwise only the first URI is delivered.
        this.callback.onReceiveValue(uriArr == null ? null : uriArr[0]);
    }
}
