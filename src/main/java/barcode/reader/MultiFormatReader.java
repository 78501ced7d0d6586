/*
 * Chooses an ordered list of readers from the hints and returns the first successful decode,
 * throwing NotFoundException when every reader fails. The chosen readers and the hints are kept in
 * fields, so reset acts on the readers built by the most recent decode call.
 */
package barcode.reader;

import com.quanoto.core.zxing.BarcodeFormat;
import com.quanoto.core.zxing.DecodeHintType;
import com.quanoto.core.zxing.NotFoundException;
import com.quanoto.core.zxing.ReaderException;
import com.quanoto.core.zxing.oned.MultiFormatOneDReader;

import barcode.qrcode.QrCodeReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatReader implements Reader {

    public Reader[] readers;
    public Map<DecodeHintType, ?> hints;

    /**
     * 根据提供的图像读取条码。
     * @param image               要解码的图像
     * @param inputHints          提供信息
     * @return                    二维码结果
     * @throws NotFoundException  二维码有误
     */
    @Override
    public final DecoderResult decode(BinaryBitmap image, Map<DecodeHintType, ?> inputHints)
            throws NotFoundException {
        hints = inputHints;

        // 是否尽力解码
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);

        // 可能的格式
        Collection<BarcodeFormat> formats = hints == null ? null :
                (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);

        // Readers are tried in insertion order, so the order of the adds below decides which
        // reader gets the first attempt.
        Collection<Reader> readers = new ArrayList<>();
        if (formats != null) {
            // Any one of the listed 1D formats enables the 1D reader; QR_CODE alone does not.
            boolean addOneDReader =
                    formats.contains(BarcodeFormat.UPC_A) || formats.contains(
                            BarcodeFormat.UPC_E) ||
                            formats.contains(BarcodeFormat.EAN_13) ||
                            formats.contains(BarcodeFormat.EAN_8) ||
                            formats.contains(BarcodeFormat.CODABAR) ||
                            formats.contains(BarcodeFormat.CODE_39) ||
                            formats.contains(BarcodeFormat.CODE_93) ||
                            formats.contains(BarcodeFormat.CODE_128) ||
                            formats.contains(BarcodeFormat.ITF) ||
                            formats.contains(BarcodeFormat.RSS_14) ||
                            formats.contains(BarcodeFormat.RSS_EXPANDED);
            // 未设置 TRY_HARDER 时一维码阅读器优先
            if (addOneDReader && !tryHarder) {
                readers.add(new MultiFormatOneDReader(hints));
            }
            if (formats.contains(BarcodeFormat.QR_CODE)) {
                readers.add(new QrCodeReader());
            }
            // With TRY_HARDER the 1D reader is added after the QR reader instead of before, so QR
            // is tried first.
            if (addOneDReader && tryHarder) {
                readers.add(new MultiFormatOneDReader(hints));
            }
        }
        // Reached with no hints, no POSSIBLE_FORMATS entry, or a formats list naming none of the
        // handled types; then both readers are used, e.g. no hints gives 1D first, then QR.
        if (readers.isEmpty()) {
            if (!tryHarder) {
                // add 1D readers
                readers.add(new MultiFormatOneDReader(hints));
            }
            readers.add(new QrCodeReader());
            if (tryHarder) {
                readers.add(new MultiFormatOneDReader(hints));
            }
        }
        this.readers = readers.toArray(new Reader[readers.size()]);

        if (this.readers != null) {
            for (Reader reader : this.readers) {
                // A ReaderException from one reader is swallowed so the next reader gets the same
                // image and hints.
                try {
                    return reader.decode(image, hints);
                } catch (ReaderException re) {
                    // 继续
                }
            }
        }
        // 二维码读取失败
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * 重设阅读器
     */
    @Override
    public final void reset() {
        // Before the first decode the readers field is null, so reset does nothing.
        if (readers != null) {
            for (Reader reader : readers) {
                reader.reset();
            }
        }
    }
}
