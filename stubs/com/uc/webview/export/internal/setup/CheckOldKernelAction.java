/* Stand-in for com.uc.webview.export.internal.setup.CheckOldKernelAction (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;

public class CheckOldKernelAction {
    public CheckOldKernelAction(Object a0) { }
}
