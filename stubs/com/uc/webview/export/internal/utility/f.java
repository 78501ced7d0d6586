/* Stand-in for com.uc.webview.export.internal.utility.f (UC WebView SDK (renamed class), not served to this build): no text transform is installed, so text passes unchanged. */
package com.uc.webview.export.internal.utility;

public class f {
    private static final f INSTANCE = new f();

    public static f a() { return INSTANCE; }

    public String a(String text) { return text; }
}
