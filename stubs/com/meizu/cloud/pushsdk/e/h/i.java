// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): a buffered byte source over a stream: its buffer (a), itself as the source to read (b).
package com.meizu.cloud.pushsdk.e.h;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class i implements Closeable {
    public final f a = new f();
    public final i b = this;
    private final InputStream in;

    public i(InputStream in) {
        this.in = in;
    }

    public InputStream d() { return in; }

    /** Reads the rest as UTF-8 text. */
    public String a() throws IOException {
        a.a(this);
        return new String(a.b(), StandardCharsets.UTF_8);
    }

    @Override
    public void close() throws IOException { in.close(); }
}
