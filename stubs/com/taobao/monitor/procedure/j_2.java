/* Stand-in for com.taobao.monitor.procedure.j_2 (APM SDK, not served to this build; machine-renamed): the procedure factory (b): a makes
 * a procedure of the given name under the parent that its config names. */
package com.taobao.monitor.procedure;

public class j_2 {
    public static final j_2 b = new j_2();

    public c_2 a(String name, h_2 config) {
        return new c_2(name, config == null ? null : config.parent);
    }
}
