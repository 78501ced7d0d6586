/* Stand-in for com.uc.webview.export.internal.utility.n_2 (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.utility;
import com.uc.webview.export.business.setup.a_2;

public class n_2 {
    public static class a_2 {
    }
    public static a_2 a;
}
