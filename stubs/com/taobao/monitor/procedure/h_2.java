/* Stand-in for com.taobao.monitor.procedure.h_2 (APM SDK, not served to this build; machine-renamed): how a procedure is made, set
 * through its builder a_2: three switches (a, b, c) and the parent procedure (d). */
package com.taobao.monitor.procedure;

public class h_2 {
    public static class a_2 {
        public boolean a;
        public boolean b;
        public boolean c;
        public c_2 d;
    }

    public final boolean a;
    public final boolean b;
    public final boolean c;
    public final c_2 parent;

    public h_2(a_2 builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
        parent = builder.d;
    }
}
