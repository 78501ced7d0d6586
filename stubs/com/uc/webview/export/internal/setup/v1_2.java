/* Stand-in for com.uc.webview.export.internal.setup.v1_2 (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;

public class v1_2 {
    public static v1_2 E() { return null; }
    public void q(String a0, Object a1) { }
}
