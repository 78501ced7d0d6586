/* Stand-in for com.uc.webview.export.internal.utility.p_2 (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.utility;
import android.content.Context;

public class p_2 {
    /** A private folder of the app by name, made if missing. */
    public static java.io.File b(Context context, String name) { return context.getDir(name, Context.MODE_PRIVATE); }
    public static boolean p(String a0) { return false; }
    public static Object A(Context a0) { return null; }
}
