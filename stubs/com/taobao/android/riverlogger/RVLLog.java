/* Stand-in for com.taobao.android.riverlogger.RVLLog (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.riverlogger;
import com.taobao.android.riverlogger.remote.RemoteLog;

public class RVLLog {
    public static void log(RVLInfo a0) { }
    public static void registerExternalLog(RemoteLog a0) { }
}
