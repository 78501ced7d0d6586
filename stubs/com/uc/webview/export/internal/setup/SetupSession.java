/* Stand-in for com.uc.webview.export.internal.setup.SetupSession (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;
import android.webkit.ValueCallback;

public class SetupSession {
    public ValueCallback<SetupResult> getCallback(String a0) { return null; }
}
