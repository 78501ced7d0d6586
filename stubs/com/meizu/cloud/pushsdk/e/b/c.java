// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): a request's outcome, a result (a()) or an error (b()).
package com.meizu.cloud.pushsdk.e.b;

public class c<T> {
    private final T result;
    private final com.meizu.cloud.pushsdk.e.c.a_2 error;

    public c(T result) {
        this.result = result;
        this.error = null;
    }

    public c(com.meizu.cloud.pushsdk.e.c.a_2 error) {
        this.result = null;
        this.error = error;
    }

    public T a() { return result; }
    public com.meizu.cloud.pushsdk.e.c.a_2 b() { return error; }
    /** Whether the request succeeded. */
    public boolean c() { return error == null; }
}
