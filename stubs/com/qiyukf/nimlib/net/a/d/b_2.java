// Stand-in for the Qiyu customer-service SDK's shrunk interface nimlib.net.a.d.b_2.a_2 (the maker's SDK, never fetched): told the text, code and error of a response.
package com.qiyukf.nimlib.net.a.d;

public final class b_2 {
    public interface a_2 {
        void onResponse(String content, int code, Throwable error);
    }
}
