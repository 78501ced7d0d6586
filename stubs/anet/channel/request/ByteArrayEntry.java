/* Stand-in for anet.channel.request.ByteArrayEntry (Alibaba network SDK, not served to this build): a request body of fixed
 * bytes. */
package anet.channel.request;

import java.io.IOException;
import java.io.OutputStream;

public class ByteArrayEntry extends BodyEntry {
    private final byte[] bytes;

    public ByteArrayEntry(byte[] bytes) {
        this.bytes = bytes != null ? bytes : new byte[0];
    }

    @Override
    public int writeTo(OutputStream out) throws IOException {
        out.write(bytes);
        return bytes.length;
    }
}
