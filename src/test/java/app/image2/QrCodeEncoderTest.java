/*
 * Round-trips a link through QrCodeEncoder and ZXing's QRCodeReader. Each bitmap is read into ARGB
 * pixels, binarized with HybridBinarizer and decoded as a pure barcode, and the text must equal
 * the link. Both an uncropped and a cropped bitmap are encoded at the same size and
 * error-correction level, so only the crop flag differs.
 */
package app.image2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A link becomes a QR bitmap that reads back as the link; the cropped form loses the white border; no text gives no bitmap. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeEncoderTest {
    private static final String LINK = "https://m.shop.example/item?id=42";

    private static String decode(Bitmap bitmap) throws Exception {
        // One int per pixel, read row by row with a stride equal to the width, as
        // RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // PURE_BARCODE tells the reader the image holds only the code, axis-aligned, so it can
        // locate the code from its edges.
        return new QRCodeReader().decode(image, Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void encodesLinkIntoReadableBitmap() throws Exception {
        Bitmap plain = QrCodeEncoder.encodeQrCode(LINK, 300, 300, ErrorCorrectionLevel.Q, false);
        Bitmap cropped = QrCodeEncoder.encodeQrCode(LINK, 300, 300, ErrorCorrectionLevel.Q, true);

        assertEquals(300, plain.getWidth());
        assertEquals(LINK, decode(plain));
        // The cropped bitmap must be narrower than the 300 requested, while the plain one keeps
        // that width.
        assertTrue(cropped.getWidth() < 300);
        // An opaque black top-left pixel shows the white border is gone, since a QR code's corner
        // finder pattern begins with a dark module.
        assertEquals(0xFF000000, cropped.getPixel(0, 0));
        assertEquals(LINK, decode(cropped));
        // Empty text yields null instead of a bitmap, even with cropping on.
        assertNull(QrCodeEncoder.encodeQrCode("", 300, 300, ErrorCorrectionLevel.Q, true));
    }
}
