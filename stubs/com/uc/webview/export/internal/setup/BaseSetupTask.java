/* Stand-in for com.uc.webview.export.internal.setup.BaseSetupTask (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.setup;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import android.os.Looper;
import android.content.Context;

public class BaseSetupTask extends LoadTask {
    public Context getContext() { return null; }
    public void onLooperReady(Looper a0) { }
    @Override
    public void finish() { }
    public void inject(String a0, Object a1) { }
    public void run() { }
    public SetupStep createTask(LoadUnit a0) { return null; }
    /** The step that sets up the unit; the base makes none. */
    public SetupStep createStep(LoadUnit unit) { return null; }
    public static class StatsReporter {
    }
    public static class SetupCore2 {
        public static boolean isReady() { return false; }
        public static boolean canReuseUnit() { return false; }
    }
    public LoadUnit unit;
    public void runUnits(List a0) { }
    public void setupUnit(LoadUnit a0) { }
    public void setupUnits(List a0) { }
    public void runUnit(Object a0) { }
    public static class PushUtils {
    }
    public Object setupTask;
    public LoadUnit cachedUnit;
    public ConcurrentHashMap<String,Object> options;
}
