// Stand-in for the Qiyu customer-service SDK's shrunk interface nimlib.r.d_2.a_2 (the maker's SDK, never fetched): turns one value into another.
package com.qiyukf.nimlib.r;

public final class d_2 {
    public interface a_2 {
        Object transform(Object value);
    }
}
