/*
 * Stores the platform WebSettings in field a, which it inherits from the export WebSettings.
 */
package app.webview2;

import com.uc.webview.export.WebSettings;

public final class WebSettingsAdapter extends WebSettings {
	public WebSettingsAdapter(android.webkit.WebSettings webSettings) {
		this.a = webSettings;
	}
}
