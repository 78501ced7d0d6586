/*
 * Decodes a barcode from an image file or from pixels set in advance. When pixels is unset and a
 * path is given, it loads a downsampled bitmap and converts its ARGB pixels to NV21 in the shared
 * QrCodeEncoder.buffer, recording the bitmap size. ZXing then reads the luminance plane with
 * format hints chosen by isQrCode. On success, the result is posted through ThreadManager in a
 * WeakRunnable tied to the listener's activity. Failures call onDecodeFailed directly on the
 * thread running the task. Every notification casts the callback to
 * MediaPickerActivity.DecodeListener.
 */
package com.quanoto.modules.qrcode.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.quanoto.modules.brick.image.imagepicker.MediaPickerActivity;

import app.image2.QrCodeEncoder;
import app.task.callback.WeakRunnable;
import app.task.ThreadManager;
import app.util.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

public final class ImageDecodeTask implements Runnable {

    public String path;
    /**
     * NV21-layout bytes; when set before run together with width and height, file loading is
     * skipped and these are decoded as they are.
     */
    public byte[] pixels;
    public DecodeCallback callback;
    public int height;
    public int width;
    public boolean isQrCode;

    public ImageDecodeTask(String path, boolean isQrCode, DecodeCallback callback) {
        this.path = path;
        this.callback = callback;
        this.isQrCode = isQrCode;
    }

    @Override
    public final void run() {
        if (pixels == null && !TextUtils.isEmpty(path)) {
            String photo_path = path;
            int[] pixelsArr;

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decodeFile pass only fills outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photo_path, options);
            int height = options.outHeight;
            int width = options.outWidth;

            int scale = 1;
            // Scale doubles while both halves divided by it stay above 256. For 2000x1500 the
            // halves are 1000 and 750: scale 2 gives 500 and 375, and scale 4 gives 250 and 187,
            // so the loop stops at 4 and the bitmap decodes to about 500x375.
            if (height > 256 || width > 256) {
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                while (halfHeight / scale > 256 && halfWidth / scale > 256) {
                    scale *= 2;
                }
            }

            options.inSampleSize = scale; // 设置缩放比例
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(photo_path, options);

            // Unreadable or missing files leave bitmap null and end the task with a failure.
            if (bitmap == null) {
                ((MediaPickerActivity.DecodeListener)callback).onDecodeFailed();
                return;
            }
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int size = bitmapWidth * bitmapHeight;
            pixelsArr = new int[size];
            bitmap.getPixels(pixelsArr, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

            // Dimensions round up to even so the 2x2-subsampled chroma fits. A 5x3 bitmap gives a
            // 6x4 frame with dataLength 36. Luminance fills 15 bytes, and the 6 chroma pairs
            // written at even rows and columns end at byte 27.
            int mFrameWidth = bitmapWidth % 2 == 0 ? bitmapWidth : bitmapWidth + 1;
            int mFrameHeight = bitmapHeight % 2 == 0 ? bitmapHeight : bitmapHeight + 1;
            int dataLength = mFrameWidth * mFrameHeight * 3 / 2;
            // The static buffer is reused and zeroed when it is large enough; otherwise a new one
            // replaces it for later tasks.
            byte[] data = QrCodeEncoder.buffer;
            if(data != null && data.length >= dataLength){
                Arrays.fill(data, (byte) 0);
            } else {
                data = new byte[dataLength];
                QrCodeEncoder.buffer = data;
            }
            byte[] yuv = data;

            int yi = 0;
            // Interleaved chroma starts right after the bitmapWidth*bitmapHeight luminance bytes,
            // not after the even-rounded frame size.
            int uvi = size;
            int index = 0;
            for (int j = 0; j < bitmapHeight; j++) {
                for (int i = 0; i < bitmapWidth; i++) {
                    int R = (pixelsArr[index] & 0xff0000) >> 16;
                    int G = (pixelsArr[index] & 0xff00) >> 8;
                    int B = pixelsArr[index] & 0xff;
                    index++;
                    // Fixed-point RGB to YUV conversion with a luminance offset of 16 and chroma
                    // centred on 128; results are clamped to a byte range below.
                    int Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                    int U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                    int V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                    Y = Math.max(0, Math.min(Y, 255));
                    U = Math.max(0, Math.min(U, 255));
                    V = Math.max(0, Math.min(V, 255));

                    // NV21 has a plane of Y and interleaved planes of VU each sampled by a
                    // factor of 2
                    //    meaning for every 4 Y pixels there are 1 V and 1 U.  Note the
                    // sampling is every other
                    //    pixel AND every other scanline.
                    yuv[yi++] = (byte) Y;
                    // Chroma is written only for pixels in even rows and even columns, one V and U
                    // pair per 2x2 block.
                    if (!(j % 2 == 0 && i % 2 == 0)) {
                        continue;
                    }

                    // V precedes U, the NV21 order.
                    yuv[uvi++] = (byte) V;
                    yuv[uvi++] = (byte) U;
                }
            }
            bitmap.recycle();
            // pixels refers to the shared static buffer itself, so a later task that reuses it
            // overwrites these bytes.
            this.pixels = QrCodeEncoder.buffer;
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        }

        // This also catches preset pixels given without a width or height.
        if (pixels == null || pixels.length == 0 || width == 0 || height == 0) {
            if (callback != null) {
                ((MediaPickerActivity.DecodeListener)callback).onDecodeFailed();
            }
            return;
        }

        Result rawResult = null;
        boolean isQrcode = isQrCode;
        long start = System.currentTimeMillis();

        try {
            // Hints are rebuilt on each run, with the same format choices as DecodeHandler.
            Hashtable hints = new Hashtable();
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            ArrayList<BarcodeFormat> decodeFormats = new ArrayList<BarcodeFormat>();
            if (isQrcode) {
                decodeFormats.add(BarcodeFormat.QR_CODE);
            } else {
                decodeFormats.add(BarcodeFormat.CODE_39);
                decodeFormats.add(BarcodeFormat.CODE_93);
                decodeFormats.add(BarcodeFormat.CODE_128);
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

            // This path does no rotation, and it uses GlobalHistogramBinarizer where the camera path
            // uses HybridBinarizer.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(pixels, width, height,
                    0, 0, width,
                    height, false);
            BinaryBitmap bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
            // A fresh reader is used on each run, so no reset is needed.
            rawResult = new MultiFormatReader().decode(bitmap, hints);//解析
        } catch (ReaderException re) {
        // continue
        re.printStackTrace();
    }

        // The timing is only logged when a code is found.
        long end = System.currentTimeMillis();
        if (rawResult != null) {
            DebugLog.traceMessageLegacy("Found barcode (" + (end - start) + " ms): " + rawResult.getText());
        }
        if (callback != null) {
            if (rawResult != null) {
                MediaPickerActivity.DecodeListener listener = (MediaPickerActivity.DecodeListener) callback;
                Result result = rawResult;
                // Copies into locals so the lambda captures fixed references; only success is
                // routed through ThreadManager.
                ThreadManager.getInstance().post(new WeakRunnable(() -> listener.onDecodeSuccess(result), listener.getActivity()));
            } else {
                ((MediaPickerActivity.DecodeListener)callback).onDecodeFailed();
            }
        }
    }

}
