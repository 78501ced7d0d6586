// Stand-in for the Meizu push SDK's upload progress record (shrunk name e.g.a_2): bytes written (a) of the total (b).
package com.meizu.cloud.pushsdk.e.g;

import java.io.Serializable;

public class a_2 implements Serializable {
    public final long a;
    public final long b;

    public a_2(long written, long total) {
        this.a = written;
        this.b = total;
    }
}
