/* Stand-in for com.uc.webview.export.WebSettings (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export;

public class WebSettings {
    public Object a;
}
