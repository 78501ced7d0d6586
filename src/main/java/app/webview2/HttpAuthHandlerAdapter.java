/*
 * Stores the platform HttpAuthHandler in field a, which it inherits from e_2.
 */
package app.webview2;

import android.webkit.HttpAuthHandler;

public final class HttpAuthHandlerAdapter extends com.uc.webview.export.e_2 {
	public HttpAuthHandlerAdapter(HttpAuthHandler handler) {
		this.a = handler;
	}
}
