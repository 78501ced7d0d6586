// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): a response: its HTTP code (b), headers and body (e).
package com.meizu.cloud.pushsdk.e.d;

import java.util.List;
import java.util.Map;

public class k {
    public final int b;
    public final Map<String, List<String>> c;
    public final Object e;

    public k(int code, Map<String, List<String>> headers, com.meizu.cloud.pushsdk.e.d.e.a body) {
        this.b = code;
        this.c = headers;
        this.e = body;
    }
}
