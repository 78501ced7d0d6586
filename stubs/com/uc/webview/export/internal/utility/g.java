/* Stand-in for com.uc.webview.export.internal.utility.g (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.utility;

public class g {
    public static class a_2 {
        /** The flags of the steps a verification went through. */
        public long flags;

        public void a(long flag) { flags |= flag; }

        public static Object getMonitorService() { return null; }
    }
    public static String b(String a0) { return null; }
}
