/* Stand-in for com.taobao.android.riverlogger.inspector.InspectorNativeAgent (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.riverlogger.inspector;

public class InspectorNativeAgent {
    public static void setConnectedNative(boolean a0) { }
}
