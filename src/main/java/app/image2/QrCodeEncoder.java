/*
 * Renders text as a QR code Bitmap with ZXing. It uses UTF-8, the given error-correction level and
 * no quiet zone. When black is true, the module matrix is first cropped to its set modules. Each
 * module then becomes an opaque black or white ARGB pixel.
 */
package app.image2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;

/**
 * 生成二维码
 *
 */
public final class QrCodeEncoder {
    public static byte[] buffer;

    public static Bitmap encodeQrCode(String qrcode, int width, int height, ErrorCorrectionLevel level, boolean black) {
        Bitmap bitmap = null;
        // Empty text or a zero width or height skips encoding and returns null; encoding
        // exceptions also leave null.
        if (!TextUtils.isEmpty(qrcode) && width != 0 && height != 0) {
            QRCodeWriter writer = new QRCodeWriter();
            HashMap<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, level);
            hints.put(EncodeHintType.MARGIN, 0);
            try {
                BitMatrix matrix = writer.encode(qrcode, BarcodeFormat.QR_CODE, width, height, hints);
                if (black) matrix = cropMatrix(matrix);
                // After cropping, the sizes are re-read so the pixel array and bitmap match the
                // matrix actually drawn.
                width = matrix.getWidth();
                height = matrix.getHeight();
                int[] data = new int[width * height];
                for (int i = 0; i < height; i++) {
                    for (int j = 0; j < width; j++) {
                        if (matrix.get(j, i)) {
                            int position = i * width + j;
                            if (position < data.length) {
                                // The value is 0xFF000000, opaque black; -1 below is 0xFFFFFFFF,
                                // opaque white, and pixels are stored row-major at i * width + j.
                                data[position] = -16777216;
                            }
                        } else {
                            int position = i * width + j;
                            if (position < data.length) {
                                data[position] = -1;
                            }
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(data, 0, width, 0, 0, width, height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Copies only the bounding box of set modules. For example, box {4, 4, 21, 21} inside a 29x29
     * matrix yields a 21x21 matrix whose cell (0,0) comes from (4,4). A box as wide or tall as the
     * source, or no set bit, returns the original.
     */
    public static BitMatrix cropMatrix(BitMatrix matrix) {
        // The box of set modules as {left, top, width, height}, or null when no bit is set.
        int[] arr = matrix.getEnclosingRectangle();
        if (arr == null || arr.length <= 3) {
            return matrix;
        }
        int resWidth = arr[2], resHeight = arr[3];
        if (resWidth >= matrix.getWidth() || resHeight >= matrix.getHeight())
            return matrix;

        BitMatrix result = new BitMatrix(resWidth, resHeight);
        result.clear();
        for (int y = 0; y < resWidth; y++)
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(arr[0] + y, arr[1] + j)) {
                    result.set(y, j);
                }
            }
        return result;
    }
}
