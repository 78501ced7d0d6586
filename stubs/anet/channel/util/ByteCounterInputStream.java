/* Stand-in for anet.channel.util.ByteCounterInputStream (Alibaba network SDK, not served to this build): counts the bytes read through it. */
package anet.channel.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteCounterInputStream extends FilterInputStream {
    public long cnt;

    public ByteCounterInputStream(InputStream in) { super(in); }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) cnt++;
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int n = super.read(buffer, offset, count);
        if (n > 0) cnt += n;
        return n;
    }
}
