/* Stand-in for com.uc.webview.export.internal.setup.DecompressSetupTask (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;

public class DecompressSetupTask {
    public Object getCallback(String a0) { return null; }
}
