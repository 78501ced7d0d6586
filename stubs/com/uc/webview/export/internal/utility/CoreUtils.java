/* Stand-in for com.uc.webview.export.internal.utility.CoreUtils (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.utility;

public class CoreUtils {
}
