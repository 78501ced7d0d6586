/* Stand-in for com.uc.webview.export.internal.utility.j_2 (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.utility;

public class j_2 {
    public static Object a() { return null; }
}
