/* Stand-in for com.uc.webview.export.WebView (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export;

public class WebView {
    public static class d_2 {
    }
    /** The web core in use: the system WebView (2); no UC core is loaded in this build. */
    public static int getCoreType() { return 2; }
    /** UC's find listener: a find-in-page result arrived; the base does nothing. */
    public static class a_2 {
        public void a() { }
    }
}
