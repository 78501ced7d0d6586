/*
 * Wraps a Binarizer to give a black matrix for the whole image, computed on first request and
 * cached, and single thresholded rows. getBlackRow casts the binarizer to HistogramBinarizer and
 * fills that object's luminance and bucket arrays, so it needs that subclass.
 */
package barcode.reader;

import com.quanoto.core.zxing.NotFoundException;

import barcode.common.BitArray;
import barcode.common.BitMatrix;
import barcode.common.HistogramBinarizer;

/**
 * LuminanceSource 的黑白二值位图，位矩阵在首次访问时生成并缓存。
 *
 */
public final class BinaryBitmap {

    public final Binarizer binarizer;
    public BitMatrix cachedMatrix;

    public BinaryBitmap(Binarizer binarizer) {
        this.binarizer = binarizer;
    }

    // 获取位矩阵
    public final BitMatrix getBlackMatrix() throws NotFoundException {
        if (cachedMatrix == null) {
            // The matrix is created on demand the first time it is requested, then cached.
            cachedMatrix = binarizer.decode();
        }
        return cachedMatrix;
    }

    // 获取位行
    public final BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        HistogramBinarizer histogramBinarizer = (HistogramBinarizer) binarizer;
        LuminanceSource source = histogramBinarizer.source;
        int width = source.width;
        // A row that is wide enough is reused after zeroing all its words; otherwise a new one is
        // allocated, so callers must use the returned array, not their argument.
        if (row.size < width) {
            row = new BitArray(width);
        } else {
            int length = row.bits.length;
            for (int i = 0; i < length; i++) {
                row.bits[i] = 0;
            }
        }
        histogramBinarizer.initArrays(width);
        byte[] localLuminances = source.getRow(y, histogramBinarizer.luminances);
        int[] localBuckets = histogramBinarizer.buckets;
        // Builds the luminance histogram: shifting the 0 to 255 value right by 3 gives bucket
        // indexes 0 to 31, e.g. luminance 200 lands in bucket 25.
        for (int x = 0; x < width; x++) {
            localBuckets[(localLuminances[x] & 0xff) >> 3]++;
        }
        int blackPoint = HistogramBinarizer.estimateBlackPoint(localBuckets);
        // Rows narrower than 3 pixels have no inner pixel with two neighbours, so the plain
        // threshold is used.
        if (width < 3) {
            // 宽度过小时直接按黑点阈值判断
            for (int x = 0; x < width; x++) {
                if ((localLuminances[x] & 0xff) < blackPoint) {
                    row.set(x);
                }
            }
        } else {
            // 使用简单的锐化滤波后再与黑点阈值比较
            int left = localLuminances[0] & 0xff;
            int center = localLuminances[1] & 0xff;
            // Only pixels 1 to width-2 are tested here, so the first and last pixels always stay
            // unset.
            for (int x = 1; x < width - 1; x++) {
                int right = localLuminances[x + 1] & 0xff;
                // Sharpening trace: left 100, center 60, right 100 gives (240 - 200) / 2 = 20,
                // which is black if the black point is above 20.
                if ((center * 4 - left - right) / 2 < blackPoint) {
                    row.set(x);
                }
                left = center;
                center = right;
            }
        }
        return row;
    }

    @Override
    public final String toString() {
        try {
            // If no matrix can be produced, the empty string is returned instead of propagating
            // the exception.
            return getBlackMatrix().toString();
        } catch (NotFoundException e) {
            return "";
        }
    }
}
