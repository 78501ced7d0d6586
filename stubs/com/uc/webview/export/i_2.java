/* Stand-in for com.uc.webview.export.i_2 (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export;

public class i_2 {
    public Object a;
}
