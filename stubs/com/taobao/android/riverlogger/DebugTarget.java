/* Stand-in for com.taobao.android.riverlogger.DebugTarget (Alibaba-family SDK, not served to this build): a debugging target (its URL);
 * a Guard tells whether requests to it are allowed now (by default they are). */
package com.taobao.android.riverlogger;

public class DebugTarget {
    public static class Guard {
        public boolean isAllowed() { return true; }
    }
    public String url;
    public String name;
    public DebugTarget(String url, String name) { this.url = url; this.name = name; }
}
