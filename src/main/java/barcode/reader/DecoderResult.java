/*
 * Holds the outcome of one decode: text, raw bytes, result points, format, and a metadata map that
 * starts null and is created or adopted on first write.
 */
package barcode.reader;

import com.quanoto.core.zxing.BarcodeFormat;
import com.quanoto.core.zxing.ResultMetadataType;

import java.util.EnumMap;
import java.util.Map;

public final class DecoderResult {

    public final byte[] rawBytes;
    public final String text;
    public ResultPoint[] resultPoints;
    public final BarcodeFormat format;
    public Map<ResultMetadataType,Object> resultMetadata;

    /**
     * 解码结果：文本、原始字节、结果点与格式。
     */
    public DecoderResult(String text,
                         byte[] rawBytes,
                         ResultPoint[] resultPoints,
                         BarcodeFormat format) {
        System.currentTimeMillis();
        this.text = text;
        this.rawBytes = rawBytes;
        this.resultPoints = resultPoints;
        this.format = format;
        this.resultMetadata = null;
    }
    /**
     * 添加结果
     * @param metadata 数据
     */
    public final void putAllMetadata(Map<ResultMetadataType, Object> metadata) {
        // A null argument is ignored; the first non-null map is adopted by reference, so later
        // entries are also written into the caller's map.
        if (metadata != null) {
            if (resultMetadata == null) {
                resultMetadata = metadata;
            } else {
                resultMetadata.putAll(metadata);
            }
        }
    }

    public final void putMetadataEntry(ResultMetadataType key, Object value) {
        // Creates an EnumMap only when no map exists yet; a map adopted through putAllMetadata is
        // written into directly.
        if (resultMetadata == null) {
            resultMetadata = new EnumMap<>(ResultMetadataType.class);
        }
        resultMetadata.put(key, value);
    }

    @Override
    public final String toString() {
        return text;
    }
}
