/* Stand-in for com.taobao.android.riverlogger.DebugTarget (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.riverlogger;

public class DebugTarget {
    public static class Guard {
    }
    public String url;
    public DebugTarget(String a0, String a1) { }
}
