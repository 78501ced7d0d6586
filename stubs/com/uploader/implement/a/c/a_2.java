/* Stand-in for the uploader SDK's CRC-32 (shrunk name a_2; the SDK is not served): b is the checksum of the bytes so far. */
package com.uploader.implement.a.c;

import java.util.zip.CRC32;

public class a_2 {
    private final CRC32 crc = new CRC32();
    public long b;

    public void update(byte[] bytes, int offset, int length) {
        crc.update(bytes, offset, length);
        b = crc.getValue();
    }
}
