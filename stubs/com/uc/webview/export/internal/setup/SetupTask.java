/* Stand-in for com.uc.webview.export.internal.setup.SetupTask (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;

public class SetupTask extends BaseSetupTask {
    public void run() { }
    public static class CoreLogger {
        public static Object log(int a0, String a1, String a2, Throwable a3) { return null; }
    }
    public void runStep(String a0) { }
    public static class CoreHolder {
        public static Object setState(int a0) { return null; }
    }
    public static Object config;
    public Object getOwner() { return null; }
    public static class PushUtils {
        public static Object logDebug(String a0, String a1) { return null; }
    }
}
