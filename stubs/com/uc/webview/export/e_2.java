/* Stand-in for com.uc.webview.export.e_2 (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export;

public class e_2 {
    public Object a;
}
