/*
 * Decodes camera frames on a background looper thread. Each decode message carries a frame's bytes
 * in obj and its width and height in arg1 and arg2. The handler rotates the frame 90 degrees into
 * a reused buffer and runs ZXing with hints fixed in the constructor. It then posts
 * decode_succeeded, carrying the Result, or decode_failed to the activity's capture handler. A
 * quit message stops the looper of the thread running it. mBuffer and reader are reused across
 * frames, which works because a Handler processes its messages one at a time on its own looper.
 */
package com.quanoto.modules.qrcode.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalmefen.yiupin.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.quanoto.modules.qrcode.QrCodeActivity;

import app.util.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

public final class DecodeHandler extends Handler {

    public final QrCodeActivity activity;
    public final MultiFormatReader reader;
    /**
     * Raw Hashtable of ZXing hints, built once and passed to every decode call; the formats are
     * fixed from activity.getQrCode() at construction, so a later mode change needs a new handler.
     */
    public final Hashtable hints;
    /**
     * Scratch buffer for the rotated frame; it only grows, so it can be longer than width*height
     * of the current frame.
     */
    public byte[] mBuffer;

    public DecodeHandler(QrCodeActivity activity) {
        this.activity = activity;
        reader = new MultiFormatReader();
        hints = new Hashtable();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        ArrayList<BarcodeFormat> decodeFormats = new ArrayList<BarcodeFormat>();
        // QR mode searches only QR_CODE; otherwise only the three 1D formats CODE_39, CODE_93 and
        // CODE_128 are tried.
        if (activity.getQrCode()) {
            decodeFormats.add(BarcodeFormat.QR_CODE);
        } else {
            decodeFormats.add(BarcodeFormat.CODE_39);
            decodeFormats.add(BarcodeFormat.CODE_93);
            decodeFormats.add(BarcodeFormat.CODE_128);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    }

    @Override
    public final void handleMessage(Message message) {
        if (message == null) return;
        switch (message.what) {
            case R.id.decode:
                Object object = message.obj;
                // A decode message whose obj is not a byte array is dropped without posting either
                // success or failure.
                if (object instanceof byte[]) {
                    byte[] yuvData = (byte []) object;
                    // Only the first width*height bytes are read, which for an NV21 camera frame
                    // is its luminance plane.
                    int width = message.arg1;
                    int height = message.arg2;
                    long start = System.currentTimeMillis();
                    Result rawResult = null;
                    if(mBuffer == null){
                        mBuffer = new byte[width*height];
                    } else {
                        if(mBuffer.length < width*height){
                            mBuffer = new byte[width*height];
                        }
                    }
                    // Zeroing matters when yuvData is shorter than width*height: unfilled pixels
                    // become black instead of keeping the previous frame's data.
                    Arrays.fill(mBuffer, (byte) 0);
                    // rotate the frame by 90 degrees
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            // Once an index passes the data length, every later index does too, so
                            // each remaining row stops at its first pixel.
                            if((y * width + x) >= yuvData.length){
                                break;
                            }
                            // Source pixel (x, y) lands in row x, column height-1-y of a
                            // height-wide image, a clockwise turn; with width 4 and height 2,
                            // (0,0) goes to index 1 (top right) and (3,1) to index 6.
                            mBuffer[x * height + height - y - 1] = yuvData[y * width + x];
                        }
                    }
                    try {
                        // Width and height are swapped because the buffer now holds the rotated
                        // image; the crop covers the whole image and no horizontal flip is
                        // applied.
                        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(mBuffer, height, width,
                                0, 0, height,
                                width, false);
                        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                        rawResult = reader.decode(bitmap, hints);//解析
                    } catch (ReaderException re) {
                        // continue
                    } finally {
                        // Runs on success and failure alike, so the shared reader starts each
                        // frame from a clean state.
                        reader.reset();
                    }
                    if (rawResult != null) {
                        long end = System.currentTimeMillis();
                        DebugLog.traceMessageLegacy("Found barcode (" + (end - start) + " ms):\n");
                        // The Result travels as obj to the capture handler; the elapsed time is
                        // only logged.
                        Message message1 = Message.obtain(activity.getCaptureActivityHandler(), R.id.decode_succeeded, rawResult);
                        message1.sendToTarget();
                    } else {
                        // ReaderException is swallowed above, so every frame without a readable
                        // code produces decode_failed.
                        Message message1 = Message.obtain(activity.getCaptureActivityHandler(), R.id.decode_failed);
                        message1.sendToTarget();
                    }
                }
                break;
            case R.id.quit:
                // Called on the decode thread, so this returns the looper started in
                // DecodeThread.run, and quitting it makes Looper.loop return and ends that thread.
                Looper looper = Looper.myLooper();
                if(looper != null){
                    looper.quit();
                }
                break;
        }
    }

}
