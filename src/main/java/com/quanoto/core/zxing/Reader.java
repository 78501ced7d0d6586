package com.quanoto.core.zxing;

import java.util.Map;

/**
 * 用来解码二值图像的接口
 */
public interface Reader {

    /**
     * Locates and decodes a barcode in some format within an image. This method also accepts
     * hints, each possibly associated to some data, which may help the implementation decode.
     *
     * @param image image of barcode to decode
     * @param hints passed as a {@link java.util.Map} from
     *              {@link DecodeHintType}
     *              to arbitrary data. The
     *              meaning of the data depends upon the hint type. The implementation may or may not do
     *              anything with these hints.
     * @return the decoded result
     * @throws NotFoundException if a barcode cannot be found
     * @throws ChecksumException if a potential barcode is found but does not pass its checksum
     * @throws FormatException   if a potential barcode is found but format is invalid
     */
    Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException;

    /**
     * Resets any internal state the implementation has after a decode, to prepare it
     * for reuse.
     */
    void reset();
}
