/* Stand-in for com.taobao.monitor.procedure.h_2 (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.procedure;
import im.yixin.sdk.api.a_2;

public class h_2 {
    public static class a_2 {
    }
    public h_2(a_2 a0) { }
}
