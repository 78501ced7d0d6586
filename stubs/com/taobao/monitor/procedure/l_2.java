/* Stand-in for com.taobao.monitor.procedure.l_2 (APM SDK, not served to this build; machine-renamed): the procedure manager (b); a gives
 * the app's root procedure, the parent of the page procedures. */
package com.taobao.monitor.procedure;

public class l_2 {
    public static final l_2 b = new l_2();
    private final c_2 root = new c_2("root", null);

    public c_2 a() { return root; }
}
