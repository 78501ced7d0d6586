/*
 * Chrome client that forwards selected platform events to the k_2 callback: console messages,
 * geolocation prompts, JS alert, confirm and prompt, page titles and file choosers. Each platform
 * result object is wrapped in an adapter, and the stored export WebView is passed in place of the
 * platform view. Most other overrides only require the callback to be non-null and then return a
 * fixed default. Every legacy openFileChooser overload funnels into openChooser.
 */
package app.webview2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import classify.ClassifyItemClickListener;
import app.common.AppUtils;

import com.uc.webview.export.WebView;

import java.util.Objects;

public final class WebChromeClientImpl extends ChromeClientAdapter {
    /**
     * Both fields are read by the inherited onShowFileChooser too, so they must be set here.
     */
    public WebChromeClientImpl(WebView webView, com.uc.webview.export.k_2 callback) {
        this.webView = webView;
        this.callback = callback;
    }

    @Override
    public final void onCloseWindow(android.webkit.WebView webView) {
        // Throws NullPointerException if the callback is missing, and otherwise ignores the event.
        // The other one-line overrides below follow the same pattern.
        Objects.requireNonNull(callback);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The callback's result is the handled flag, and true stops the platform's own console
        // logging.
        return callback.a(consoleMessage);
    }

    @Override
    public final boolean onCreateWindow(android.webkit.WebView webView, boolean dialog, boolean userGesture,
                                        Message resultMsg) {
        // The platform supplies a WebViewTransport in resultMsg.obj for window creation requests.
        android.webkit.WebView.WebViewTransport transport = (android.webkit.WebView.WebViewTransport) resultMsg.obj;
        Objects.requireNonNull(this.webView);
        WebView.d_2 d = new WebView.d_2();
        Message obtain = Message.obtain(new MainLooperHandler(Looper.getMainLooper()));
        obtain.obj = d;
        AppUtils.counter = 1;
        Objects.requireNonNull(this.callback);
        AppUtils.counter = 0;
        synchronized (d) {
        }
        // No new window is created: the transport is always left empty
        transport.setWebView(null);
        if (transport.getWebView() != null) {
            resultMsg.sendToTarget();
        }
        // Returning false reports that no new window was created.
        return false;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        Objects.requireNonNull(this.callback);
        // Every permission request is denied; the callback is only checked for null and never
        // consulted.
        permissionRequest.deny();
    }

    /**
     * Carries the platform geolocation callback so it can reach callback.b as a d_2.
     */
    public final class GeolocationCallbackAdapter implements com.uc.webview.export.d_2 {
        public GeolocationPermissions.Callback callback;

        public GeolocationCallbackAdapter(GeolocationPermissions.Callback callback) {
            this.callback = callback;
        }
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        Objects.requireNonNull(callback);
        // A null poster makes the platform fall back to its default video poster.
        return null;
    }

    @Override
    public final View getVideoLoadingProgressView() {
        Objects.requireNonNull(callback);
        return null;
    }

    @Override
    public final void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        Objects.requireNonNull(callback);
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        Objects.requireNonNull(callback);
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback2) {
        // The origin string goes to callback.b unchanged, along with the wrapped platform
        // callback.
        this.callback.b(str, new GeolocationCallbackAdapter(callback2));
    }

    @Override
    public final void onHideCustomView() {
        Objects.requireNonNull(callback);
    }

    @Override
    public final boolean onJsAlert(android.webkit.WebView webView, String str, String str2, JsResult jsResult) {
        // The JsResult is wrapped in debug.DebugTextView, and the result of callback.c becomes the
        // handled flag.
        return this.callback.c(this.webView, str, str2, new debug.DebugTextView(jsResult));
    }

    @Override
    public final boolean onJsBeforeUnload(android.webkit.WebView webView, String str, String str2,
                                          JsResult jsResult) {
        Objects.requireNonNull(callback);
        // Returning false lets the platform handle the before-unload dialog itself.
        return false;
    }

    @Override
    public final boolean onJsConfirm(android.webkit.WebView webView, String str, String str2,
                                     JsResult jsResult) {
        return this.callback.d(this.webView, str, str2, new debug.DebugTextView(jsResult));
    }

    @Override
    public final boolean onJsPrompt(android.webkit.WebView webView, String str, String str2, String str3,
                                    JsPromptResult jsPromptResult) {
        // The message, default value and the JsPromptResult wrapped in ClassifyItemClickListener
        // all go to callback.e.
        return this.callback.e(this.webView, str, str2, str3, new ClassifyItemClickListener(jsPromptResult));
    }

    @Override
    public final void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        Objects.requireNonNull(callback);
    }

    @Override
    public final void onProgressChanged(android.webkit.WebView webView, int i) {
        Objects.requireNonNull(callback);
    }

    @Override
    public final void onReceivedIcon(android.webkit.WebView webView, Bitmap bitmap) {
        Objects.requireNonNull(callback);
    }

    @Override
    public final void onReceivedTitle(android.webkit.WebView webView, String str) {
        // Only the title is forwarded; the platform view argument is dropped.
        this.callback.f(str);
    }

    @Override
    public final void onReceivedTouchIconUrl(android.webkit.WebView webView, String str, boolean z) {
        Objects.requireNonNull(callback);
    }

    @Override
    public final void onRequestFocus(android.webkit.WebView webView) {
        Objects.requireNonNull(callback);
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        Objects.requireNonNull(callback);
    }

    public final void openChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
        if (!this.callback.g(webView, new ValueCallbackAdapter(valueCallback), new FileChooserIntentProvider(str))) {
            this.callback.h(valueCallback);
        }
    }

    @Override
    public final void openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
        openChooser(valueCallback, str, str2);
    }

    @Override
    @Deprecated
    public final void onConsoleMessage(String str, int i, String str2) {
        // The deprecated console overload forwards nothing; only the ConsoleMessage overload
        // reaches the callback.
        Objects.requireNonNull(callback);
    }

    public final void openFileChooser(ValueCallback<Uri> valueCallback, String str) {
        openChooser(valueCallback, str, null);
    }

    public final void openFileChooser(ValueCallback<Uri> valueCallback) {
        openChooser(valueCallback, null, null);
    }
}
