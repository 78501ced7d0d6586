/* Stand-in for com.uc.webview.export.internal.SDKFactory (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal;
import java.lang.ClassLoader;

public class SDKFactory {
    public static ClassLoader c;
}
