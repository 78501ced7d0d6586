/* Stand-in for com.uc.webview.export.internal.setup.SetupCore (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;

public interface SetupCore {
    default boolean getInitType() { return false; }
    Object exception = null;
}
