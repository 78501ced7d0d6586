/* Stand-in for com.uc.webview.export.business.setup.SetupBusiness (UC WebView SDK, not served to this build): only what this tree calls: the business setup's state (loader times, flag sets, options). */
package com.uc.webview.export.business.setup;
import java.util.Map;
import com.uc.webview.export.internal.setup.BaseSetupTask;
import android.webkit.ValueCallback;
import com.uc.webview.export.internal.setup.SetupCore;

public class SetupBusiness extends BaseSetupTask {
    public LoaderType loader = new LoaderType();
    /** The times of the last extract and odex steps, in milliseconds (none measured here: 0). */
    public static class Timer {
        public long extractElapsed() { return 0; }
        public long odexElapsed() { return 0; }
    }
    public static class LoaderType {
        public String extractTime;
        public String initCount;
        public String initTime;
        public String odexTime;
        public String successCount;
        public String successTime;
        public Timer timer = new Timer();
    }
    public static final String TAG = "tag";
    public static void notifyCallback(SetupBusiness a0, String a1, SetupCore a2) { }
    public final app.setup.FlagSet procFlags = new app.setup.FlagSet();
    public Object getParam(String a0) { return null; }
    public String getDexFilePath() { return null; }
    public ValueCallback<SetupCore> exceptionCallback;
    public ValueCallback<SetupCore> dieCallback;
    public ValueCallback<SetupCore> initSuccessCallback;
    public ValueCallback<SetupCore> setupCallback;
    public ValueCallback<SetupCore> deleteFinishCallback;
    public StatusFlagsType statusFlags = new StatusFlagsType();
    public static class StatusFlagsType {
        public long flags;
    }
    public IncFlagsType incFlags = new IncFlagsType();
    public static class IncFlagsType {
        public long flags;
    }
    public NewCoreFlagsType newCoreFlags = new NewCoreFlagsType();
    public static class NewCoreFlagsType {
        public long flags;
    }
    public OldCoreFlagsType oldCoreFlags = new OldCoreFlagsType();
    public static class OldCoreFlagsType {
        public long flags;
    }
    public Map<String,Object> options;
    
}
