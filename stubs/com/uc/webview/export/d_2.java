/* Stand-in for com.uc.webview.export.d_2 (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export;

public interface d_2 {
}
