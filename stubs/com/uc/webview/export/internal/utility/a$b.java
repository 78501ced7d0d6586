/* Stand-in for com.uc.webview.export.internal.utility.a$b (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.utility;

public class a$b {
    public a$b(Object a0, byte[] a1) { }
}
