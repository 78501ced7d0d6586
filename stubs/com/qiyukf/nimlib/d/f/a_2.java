// Stand-in for an HTTP request helper of the Qiyu customer-service SDK (com.qiyukf.nimlib.d.f.a_2,
// machine-renamed; the maker's SDK, never fetched). The app's shared callback classes forward a
// response to its steps b, c and d, which hand it on to the listener that the request was made with.
// No SDK request is ever sent here.
package com.qiyukf.nimlib.d.f;

import com.qiyukf.nimlib.net.a.d.b_2;

import org.json.JSONObject;

public class a_2 {
    private final b_2.a_2 listener;

    public a_2(b_2.a_2 listener) {
        this.listener = listener;
    }

    /** A response to a request made with the given parameters, handed to its listener. */
    public static void b(JSONObject params, b_2.a_2 listener, String content, int code, Throwable error) {
        if (listener != null) {
            listener.onResponse(content, code, error);
        }
    }

    public static void c(a_2 request, String content, int code, Throwable error) {
        b(null, request.listener, content, code, error);
    }

    public static void d(a_2 request, String content, int code, Throwable error) {
        b(null, request.listener, content, code, error);
    }
}
