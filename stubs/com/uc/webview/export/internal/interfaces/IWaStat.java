/* Stand-in for com.uc.webview.export.internal.interfaces.IWaStat (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.interfaces;

public interface IWaStat {
    class WaStat {
        public static void stat(String key) { }
        public static void stat(String key, String value) { }
    }
}
