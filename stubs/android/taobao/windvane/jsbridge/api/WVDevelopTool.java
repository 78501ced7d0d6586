/* Stand-in for android.taobao.windvane.jsbridge.api.WVDevelopTool (WindVane web container, not served to this build): the develop-tool plugin; it handles no action of its own. */
package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVCallBackContext;

public class WVDevelopTool {
    public boolean execute(String action, String params, WVCallBackContext callback) { return false; }
}
