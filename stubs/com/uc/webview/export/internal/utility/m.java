/* Stand-in for com.uc.webview.export.internal.utility.m (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.utility;
import java.io.File;
import android.content.Context;

public class m {
    public static File a(Context a0, String a1) { return null; }
}
