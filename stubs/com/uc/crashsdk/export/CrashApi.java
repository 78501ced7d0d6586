/* Stand-in for com.uc.crashsdk.export.CrashApi (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.crashsdk.export;

public class CrashApi {
    private static final CrashApi instance = new CrashApi();
    public static CrashApi getInstance() { return instance; }
    public void addHeaderInfo(String a0, String a1) { }
}
