/* Stand-in for com.uc.webview.export.internal.setup.SwitchSetupTask (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;

public class SwitchSetupTask extends SetupTask {
    public Object getCallback(String a0) { return null; }
    public static final String TAG = "tag";
    public static Object installInfo;
}
