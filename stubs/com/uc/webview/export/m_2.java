/* Stand-in for com.uc.webview.export.m_2 (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export;

public class m_2 {
}
