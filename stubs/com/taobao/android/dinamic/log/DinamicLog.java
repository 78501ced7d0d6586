/* Stand-in for com.taobao.android.dinamic.log.DinamicLog (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamic.log;

public class DinamicLog {
    public static void e(String a0) { }
    public static Object iDinamicRemoteDebugLog;
}
