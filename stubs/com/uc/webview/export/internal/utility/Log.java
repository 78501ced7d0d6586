/* Stand-in for com.uc.webview.export.internal.utility.Log (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.utility;

public class Log {
    public static void d(String a0, String a1) { }
    public static void e(String a0, String a1) { }
    public static void i(String a0, String a1) { }
}
