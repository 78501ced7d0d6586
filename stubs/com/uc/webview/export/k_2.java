/* Stand-in for com.uc.webview.export.k_2 (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

public class k_2 {
    /** UC's chrome-client base: a page asks for a file chooser; the base shows none (false), as the platform's does. */
    public boolean g(WebView webView, ValueCallback<Uri[]> filePathCallback, a_2 params) { return false; }

    /** The file chooser's parameters: a() builds the chooser intent. */
    public abstract static class a_2 {
        public abstract Intent a();
    }
}
