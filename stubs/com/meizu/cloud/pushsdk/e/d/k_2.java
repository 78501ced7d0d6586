// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): a request body that
// writes itself: f() its media type, a() its length (-1: unknown), e(sink) writes the bytes.
package com.meizu.cloud.pushsdk.e.d;

import java.io.IOException;

import okio.BufferedSink;

public abstract class k_2 {
    public abstract g_2 f();

    public long a() throws IOException {
        return -1;
    }

    public abstract void e(BufferedSink sink) throws IOException;
}
