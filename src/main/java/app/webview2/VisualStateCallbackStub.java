/*
 * Visual state callback whose onComplete ignores the request id it receives.
 */
package app.webview2;

import android.webkit.WebView;

public final class VisualStateCallbackStub extends WebView.VisualStateCallback {
    @Override
    public final void onComplete(long j) {
    }
}
