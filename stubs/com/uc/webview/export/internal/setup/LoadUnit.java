/* Stand-in for com.uc.webview.export.internal.setup.LoadUnit (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;

public class LoadUnit {
}
