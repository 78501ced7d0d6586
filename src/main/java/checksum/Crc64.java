/*
 * Computes a 64-bit CRC through the java.util.zip.Checksum methods, one byte at a time, using a
 * 256-entry table built once at class load from POLY.
 */
package checksum;

import java.util.zip.Checksum;

public final class Crc64 implements Checksum {

    public static final long[] CRC_TABLE = new long[256];
    // Calculated as an unsigned long -- this is the reversed polynomial
    private static final long POLY = 0xc96c5795d7870f42L;

    static {
        // Each entry is byte i shifted right eight times, with POLY XORed in whenever the dropped
        // bit is 1. Entry 0 stays 0.
        for (int i = 0; i < 256; i++) {
            long v = i;
            for (int j = 0; j < 8; j++) {
                if ((v & 1) == 1) {
                    v = (v >>> 1) ^ POLY;
                } else {
                    v = v >>> 1;
                }
            }
            CRC_TABLE[i] = v;
        }
    }

    public long value = 0;

    // Each byte is processed on the inverted value and the result is inverted again.
    public void updateByte(byte bval) {
        value = ~value;
        // The 0xff mask undoes the sign extension of a negative byte, so the index stays within 0
        // to 255.
        long lookupIndex = ((value ^ bval) & 0xff);
        value = ~((value >>> 8) ^ CRC_TABLE[(int) lookupIndex]);
    }

    @Override
    public void update(int b) {
        updateByte((byte) (b & 0xff));
    }

    @Override
    public void update(byte[] buffer, int offset, int length) {
        for (int i = 0; i < length; i++) {
            updateByte(buffer[offset + i]);
        }
    }

    @Override
    public long getValue() {
        return value;
    }

    @Override
    public void reset() {
        value = 0;
    }

}
