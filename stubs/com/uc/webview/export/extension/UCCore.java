/* Stand-in for com.uc.webview.export.extension.UCCore (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.extension;

public class UCCore {
    public static String getParam(String a0) { return null; }
}
