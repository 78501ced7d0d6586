/* Stand-in for com.uc.webview.export.business.setup.SetupBusiness (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.business.setup;
import java.util.Map;
import com.uc.webview.export.internal.setup.BaseSetupTask;
import android.webkit.ValueCallback;
import com.uc.webview.export.internal.setup.SetupCore;

public class SetupBusiness extends BaseSetupTask {
    public LoaderType loader;
    public static class LoaderType {
        public String extractTime;
        public String initCount;
        public String initTime;
        public String odexTime;
        public String successCount;
        public String successTime;
        public Object timer;
    }
    public static final String TAG = "tag";
    public static void notifyCallback(SetupBusiness a0, String a1, SetupCore a2) { }
    public Object procFlags;
    public Object getParam(String a0) { return null; }
    public String getDexFilePath() { return null; }
    public ValueCallback<SetupCore> exceptionCallback;
    public ValueCallback<SetupCore> dieCallback;
    public ValueCallback<SetupCore> initSuccessCallback;
    public ValueCallback<SetupCore> setupCallback;
    public ValueCallback<SetupCore> deleteFinishCallback;
    public StatusFlagsType statusFlags;
    public static class StatusFlagsType {
        public Object flags;
    }
    public IncFlagsType incFlags;
    public static class IncFlagsType {
        public Object flags;
    }
    public NewCoreFlagsType newCoreFlags;
    public static class NewCoreFlagsType {
        public Object flags;
    }
    public OldCoreFlagsType oldCoreFlags;
    public static class OldCoreFlagsType {
        public Object flags;
    }
    public Map<String,Object> options;
    
}
