/* Stand-in for com.uc.webview.export.internal.setup.af_2 (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;
import android.content.Context;

public class af_2 {
    public static Object a_2;
    public static Context a;
    public static Object k;
    public static Object l;
}
