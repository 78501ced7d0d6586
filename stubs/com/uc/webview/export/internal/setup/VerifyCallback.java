/* Stand-in for com.uc.webview.export.internal.setup.VerifyCallback (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;

public class VerifyCallback {
    public VerifyCallback(Object a0) { }
    public VerifyCallback() { }
}
