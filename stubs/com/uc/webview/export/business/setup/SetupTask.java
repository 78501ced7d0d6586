/* Stand-in for com.uc.webview.export.business.setup.SetupTask (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.business.setup;
import com.uc.webview.export.internal.setup.SetupResult;
import android.content.Context;

public class SetupTask {
    public static Object decompress(String a0, String a1) { return null; }
    public void setOption(String a0, int a1) { }
    public void setOption(String a0, String a1) { }
    public void setOption(String a0, Boolean a1) { }
    public void setOption(String a0, Context a1) { }
    public void start(Long a0) { }
    public static final String TAG = "tag";
    public Object flags;
    public static void notifyDone(SetupTask a0, SetupResult a1) { }
    public Object getParam(String a0) { return null; }
}
