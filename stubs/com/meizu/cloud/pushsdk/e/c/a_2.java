// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): a failed request: its HTTP code, error kind, error body and response.
package com.meizu.cloud.pushsdk.e.c;

import com.meizu.cloud.pushsdk.e.d.k;

public class a_2 extends Exception {
    private Object response;
    private int code;
    private String detail, body;

    public a_2() {
    }

    public a_2(k response) {
        this.response = response;
    }

    public a_2(com.meizu.cloud.pushsdk.e.d.l_2 response) {
        this.response = response;
    }

    public a_2(Throwable cause) {
        super(cause);
    }

    /** Sets the error body. */
    public void a(String body) { this.body = body; }
    /** Sets the HTTP code (0: no response). */
    public void a(int code) { this.code = code; }
    /** Sets the error kind, such as "connectionError". */
    public void b(String detail) { this.detail = detail; }
    /** The response, if there was one. */
    public k c() { return response instanceof k ? (k) response : null; }
    /** The plain client's response, if there was one. */
    public com.meizu.cloud.pushsdk.e.d.l_2 d() { return response instanceof com.meizu.cloud.pushsdk.e.d.l_2 ? (com.meizu.cloud.pushsdk.e.d.l_2) response : null; }
    public int getErrorCode() { return code; }
    public String getErrorDetail() { return detail; }
    public String getErrorBody() { return body; }
}
