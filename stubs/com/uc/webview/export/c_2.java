/* Stand-in for com.uc.webview.export.c_2 (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export;

public class c_2 {
}
