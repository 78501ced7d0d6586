/* Stand-in for com.uc.webview.export.internal.setup.DetectorConfig (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;

public class DetectorConfig {
    public Object mode;
    public DetectorConfig(Object a0, Object a1, boolean a2, Object a3, int a4, boolean a5, int a6) { }
}
