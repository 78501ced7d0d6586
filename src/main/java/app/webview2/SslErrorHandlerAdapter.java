/*
 * Stores the platform SslErrorHandler in field a, which it inherits from i_2.
 */
package app.webview2;

import android.webkit.SslErrorHandler;

public final class SslErrorHandlerAdapter extends com.uc.webview.export.i_2 {
	public SslErrorHandlerAdapter(SslErrorHandler handler) {
		this.a = handler;
	}
}
