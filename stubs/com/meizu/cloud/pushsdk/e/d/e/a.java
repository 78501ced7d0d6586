// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): a response body: its source (b).
package com.meizu.cloud.pushsdk.e.d.e;

import com.meizu.cloud.pushsdk.e.h.i;

public class a {
    public final i b;

    public a(i source) {
        this.b = source;
    }
}
