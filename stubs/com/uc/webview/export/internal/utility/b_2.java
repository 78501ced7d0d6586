/* Stand-in for com.uc.webview.export.internal.utility.b_2 (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.utility;

public class b_2 {
}
