// Stand-in for com.google.a.a.a.a.a.a_2, the shrunk name of the desugar runtime's throwable helper
// (ThrowableExtension): q prints a throwable's stack trace.
package com.google.a.a.a.a.a;

public final class a_2 {
    public static void q(Throwable t) {
        t.printStackTrace();
    }
}
