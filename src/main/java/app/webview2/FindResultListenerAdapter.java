/*
 * Turns each platform find-result event into a call to the callback's a() method.
 */
package app.webview2;

public final class FindResultListenerAdapter implements android.webkit.WebView.FindListener {
	public final com.uc.webview.export.WebView.a_2 callback;

	public FindResultListenerAdapter(com.uc.webview.export.WebView.a_2 callback) {
        this.callback = callback;
	}

	@Override
	public final void onFindResultReceived(int i, int i2, boolean z) {
		this.callback.a();
	}
}
