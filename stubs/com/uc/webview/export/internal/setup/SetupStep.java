/* Stand-in for com.uc.webview.export.internal.setup.SetupStep (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;

public class SetupStep {
    public static final Object DEFAULT_ERROR = null;
    public boolean runPreChecks() { return false; }
    public void runVerifyChecks() { }
    public SetupStep(LoadTask a0, LoadUnit a1) { }
    public static class StatsReporter {
    }
    public static Object task;
    public static class CheckTaskFactory {
        public static Object getFactory() { return null; }
        public static final CheckTaskFactory CheckType = new CheckTaskFactory();
        public static Object getInstance() { return null; }
    }
}
