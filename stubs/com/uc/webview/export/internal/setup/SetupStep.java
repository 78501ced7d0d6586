/* Stand-in for com.uc.webview.export.internal.setup.SetupStep (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;

public class SetupStep {
    public static final Object DEFAULT_ERROR = null;
    public boolean runPreChecks() { return false; }
    /** Verifies the unit before it is loaded; the base has nothing to verify. */
    public boolean verify() { return false; }
    /** Loads the unit; the base has nothing to load. */
    public void load() { }
    public void runVerifyChecks() { }
    public final LoadTask task;
    public final LoadTask setupTask;
    public final LoadUnit unit;

    public SetupStep(LoadTask task, LoadUnit unit) {
        this.task = task;
        this.setupTask = task;
        this.unit = unit;
    }
    public static class StatsReporter {
    }
    /** Runs one check of the unit and tells the callback (a ValueCallback) its result or its failure. */
    public void runCheck(CheckTaskFactory.CheckType type, CheckTaskFactory.CheckTask<?> task, Object callback) {
        Object outcome = task.run(type);
        if (callback instanceof android.webkit.ValueCallback) {
            ((android.webkit.ValueCallback<Object>) callback).onReceiveValue(outcome);
        }
    }
}
