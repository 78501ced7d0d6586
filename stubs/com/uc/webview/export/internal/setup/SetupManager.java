/* Stand-in for com.uc.webview.export.internal.setup.SetupManager (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;

public class SetupManager {
    public static final String TAG = "tag";
    public android.content.Context hostContext;

    public android.content.Context getHostContext() { return hostContext; }
}
