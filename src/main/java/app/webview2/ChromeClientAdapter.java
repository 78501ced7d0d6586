/*
 * Chrome client that forwards the platform's file chooser request to the k_2 callback. The webView
 * and callback fields start out null, so a subclass must set them before any event arrives;
 * otherwise the first call fails with a NullPointerException.
 */
package app.webview2;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.uc.webview.export.WebView;

public class ChromeClientAdapter extends WebChromeClient {
	public WebView webView;
	public com.uc.webview.export.k_2 callback;

	/**
	 * Wraps the platform FileChooserParams so the callback can get the platform-built chooser
	 * Intent from a().
	 */
	public final class ChooserParamsAdapter extends com.uc.webview.export.k_2.a_2 {
		public FileChooserParams params;

		public ChooserParamsAdapter(FileChooserParams params) {
			this.params = params;
		}

		@Override
		public final Intent a() {
			return this.params.createIntent();
		}
	}

	@Override
	public final boolean onShowFileChooser(
        android.webkit.WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
		ChooserParamsAdapter adapter;
		// Null params become a null adapter instead of an adapter around null, so the callback
		// sees no params at all.
		if (fileChooserParams == null) {
			adapter = null;
		} else {
			adapter = new ChooserParamsAdapter(fileChooserParams);
		}
		// Passes the stored export WebView rather than the platform view argument; the result of g
		// is returned unchanged as the handled flag.
		return this.callback.g(this.webView, valueCallback, adapter);
	}
}
