/* Stand-in for com.uc.webview.export.k_2 (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export;

public class k_2 {
    public static class a_2 {
    }
}
