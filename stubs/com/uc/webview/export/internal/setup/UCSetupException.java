/* Stand-in for com.uc.webview.export.internal.setup.UCSetupException (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;

public class UCSetupException extends RuntimeException {
    public UCSetupException(int a0, String a1) { }
}
