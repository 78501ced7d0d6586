/*
 * Contract for a barcode reader: decode a binary bitmap using a hint map, and reset any reader
 * state between uses.
 */
package barcode.reader;

import com.quanoto.core.zxing.ChecksumException;
import com.quanoto.core.zxing.DecodeHintType;
import com.quanoto.core.zxing.FormatException;
import com.quanoto.core.zxing.NotFoundException;

import java.util.Map;

public interface Reader {

    DecoderResult decode(BinaryBitmap image,
            Map<DecodeHintType, ?> hints)
        throws NotFoundException, ChecksumException, FormatException;

    void reset();
}
