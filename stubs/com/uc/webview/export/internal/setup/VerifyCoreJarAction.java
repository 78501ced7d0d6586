/* Stand-in for com.uc.webview.export.internal.setup.VerifyCoreJarAction (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;

public class VerifyCoreJarAction {
    public VerifyCoreJarAction(Object a0) { }
}
