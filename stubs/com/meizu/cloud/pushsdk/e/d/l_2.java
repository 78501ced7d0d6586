// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): a response of the plain client e_2: its HTTP code (b), headers (c) and body stream (e).
package com.meizu.cloud.pushsdk.e.d;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class l_2 {
    public final int b;
    public final Map<String, List<String>> c;
    public final InputStream e;

    public l_2(int code, Map<String, List<String>> headers, InputStream body) {
        this.b = code;
        this.c = headers;
        this.e = body;
    }
}
