/* Stand-in for com.uc.webview.export.internal.utility.a$a (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.utility;
import java.io.IOException;

public class a$a extends RuntimeException {
    public a$a(String a0, Throwable a1) { super(a0, a1); }
    public a$a(String a0) { super(a0); }
}
