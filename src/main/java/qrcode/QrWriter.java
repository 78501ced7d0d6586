package qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

import barcode.BitMatrix;

/**
 * Encodes text as a QR code with zxing's writer. The format and the hint keys and enum values are
 * matched to zxing's by name, so the tree's own copies of zxing's enums can be passed.
 */
public final class QrWriter {

    public BitMatrix encode(String contents, Object format, int width, int height, Map<?, ?> hints) throws WriterException {
        Map<EncodeHintType, Object> zxingHints = new EnumMap<>(EncodeHintType.class);
        if (hints != null) {
            for (Map.Entry<?, ?> entry : hints.entrySet()) {
                EncodeHintType key = EncodeHintType.valueOf(String.valueOf(entry.getKey()));
                Object value = entry.getValue();
                if (key == EncodeHintType.ERROR_CORRECTION && value instanceof Enum) {
                    value = com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.valueOf(((Enum<?>) value).name());
                }
                zxingHints.put(key, value);
            }
        }
        com.google.zxing.common.BitMatrix encoded = new QRCodeWriter().encode(contents,
                BarcodeFormat.valueOf(String.valueOf(format)), width, height, zxingHints);
        BitMatrix matrix = new BitMatrix(encoded.getWidth(), encoded.getHeight());
        for (int y = 0; y < encoded.getHeight(); y++) {
            for (int x = 0; x < encoded.getWidth(); x++) {
                if (encoded.get(x, y)) {
                    matrix.set(x, y);
                }
            }
        }
        return matrix;
    }
}
