/* Stand-in for com.uc.webview.export.p_2 (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export;
import android.content.Context;

public class p_2 {
    public static boolean p(String a0) { return false; }
    public static Object A(Context a0) { return null; }
}
