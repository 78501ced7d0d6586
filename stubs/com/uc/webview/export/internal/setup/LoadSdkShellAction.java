/* Stand-in for com.uc.webview.export.internal.setup.LoadSdkShellAction (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;

public class LoadSdkShellAction {
    public LoadSdkShellAction(Object a0) { }
}
