package com.quanoto.core.zxing;

import com.quanoto.core.zxing.oned.MultiFormatOneDReader;
import com.quanoto.core.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This class attempts to decode a barcode from an image. It will decode
 * QR Codes and 1D barcodes. For an input image, it will go through a series of {@link Reader}s
 * to see if they can decode something.
 */
public final class MultiFormatReader implements Reader {

    /**
     * Overwritten by each decode call; readers and reset() reflect only the most recent call.
     */
    public Map<DecodeHintType, ?> hints;
    public Reader[] readers;

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws NotFoundException {
        this.hints = hints;
        // Only the key's presence counts; a TRY_HARDER value of false still selects try-harder
        // ordering.
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        Collection<BarcodeFormat> formats = hints == null ? null :
                (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);

        List<Reader> readerList = new ArrayList<Reader>();
        // Readers are tried in list order and the first success wins, so order decides which
        // format is reported.
        if (formats != null) {
            boolean addOneDReader =
                    formats.contains(BarcodeFormat.UPC_A) || formats.contains(BarcodeFormat.UPC_E) || formats.contains(BarcodeFormat.EAN_13) ||
                            formats.contains(BarcodeFormat.EAN_8) || formats.contains(BarcodeFormat.CODABAR) || formats.contains(BarcodeFormat.CODE_39) ||
                            formats.contains(BarcodeFormat.CODE_93) || formats.contains(BarcodeFormat.CODE_128) ||
                            formats.contains(BarcodeFormat.ITF) || formats.contains(BarcodeFormat.RSS_14) || formats.contains(BarcodeFormat.RSS_EXPANDED);
            // Put 1D readers upfront in "normal" mode
            if (addOneDReader && !tryHarder) {
                readerList.add(new MultiFormatOneDReader(hints));
            }
            if (formats.contains(BarcodeFormat.QR_CODE)) {
                readerList.add(new QRCodeReader());
            }
            // Put 1D readers at the end in "try harder" mode
            if (addOneDReader && tryHarder) {
                readerList.add(new MultiFormatOneDReader(hints));
            }
        }
        // Also reached when formats names none of the 1D or QR formats; then every reader is
        // tried.
        if (readerList.isEmpty()) {
            if (!tryHarder) {
                readerList.add(new MultiFormatOneDReader(hints));
            }

            readerList.add(new QRCodeReader());

            if (tryHarder) {
                readerList.add(new MultiFormatOneDReader(hints));
            }
        }

        readers = readerList.toArray(new Reader[readerList.size()]);

        if (readers != null) {
            for (Reader reader : readers) {
                try {
                    // Any ReaderException moves on to the next reader; once all fail, only
                    // NotFoundException is thrown.
                    return reader.decode(image, this.hints);
                } catch (ReaderException re) {
                    // continue
                }
            }
        }

        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public void reset() {
        // Null until the first decode, so reset() before it does nothing.
        if (readers != null) {
            for (Reader reader : readers) {
                reader.reset();
            }
        }
    }

}
