/*
 * Holds one block's data bytes with the error correction bytes that go with it, stored by
 * reference.
 */
package com.quanoto.core.zxing.qrcode.encoder;

public final class BlockPair {

    public final byte[] dataBytes;
    public final byte[] errorCorrectionBytes;

    public BlockPair(byte[] data, byte[] errorCorrection) {
        dataBytes = data;
        errorCorrectionBytes = errorCorrection;
    }

}
