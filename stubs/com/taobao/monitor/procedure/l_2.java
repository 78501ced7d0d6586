/* Stand-in for com.taobao.monitor.procedure.l_2 (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.procedure;

public class l_2 {
    public static Object b;
}
