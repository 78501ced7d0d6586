/* Stand-in for com.taobao.monitor.procedure.j_2 (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.procedure;

public class j_2 {
    public static Object b;
}
