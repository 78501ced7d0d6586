// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): a request of the plain client: URL, method, headers and body. Built with i_2.a_2: a(url), d(user agent),
// e() for GET, b(method, body) for the others, c() to build; c holds the headers.
package com.meizu.cloud.pushsdk.e.d;

public final class i_2 {
    public final String a;
    public final String b;
    public final c_2.a_2 c;
    public final Object d;

    i_2(a_2 builder) {
        a = builder.url;
        b = builder.method;
        c = builder.c;
        d = builder.body;
    }

    @Override
    public String toString() { return b + " " + a; }

    public static final class a_2 {
        String url;
        String method = "GET";
        Object body;
        public c_2.a_2 c = new c_2.a_2();

        public a_2 a(String url) { this.url = url; return this; }
        public a_2 d(String userAgent) { c.a("User-Agent", userAgent); return this; }
        public a_2 e() { method = "GET"; body = null; return this; }
        public a_2 b(String method, Object body) { this.method = method; this.body = body; return this; }
        public i_2 c() { return new i_2(this); }
    }
}
