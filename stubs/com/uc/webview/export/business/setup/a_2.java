/* Stand-in for com.uc.webview.export.business.setup.a_2 (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.business.setup;

public class a_2 {
    public void q(String a0, String a1) { }
    public void q(String a0, Object a1) { }
}
