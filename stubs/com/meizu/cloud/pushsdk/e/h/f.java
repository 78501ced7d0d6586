// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): a byte buffer that a source is read into (a) and read out of (b).
package com.meizu.cloud.pushsdk.e.h;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class f {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    /** Reads the whole source into this buffer. */
    public long a(i source) throws IOException {
        InputStream in = source.d();
        byte[] buf = new byte[8192];
        long total = 0;
        for (int n; (n = in.read(buf)) > 0; total += n) bytes.write(buf, 0, n);
        return total;
    }

    /** Takes all the bytes out of the buffer. */
    public byte[] b() {
        byte[] out = bytes.toByteArray();
        bytes.reset();
        return out;
    }
}
