/*
 * Re-encodes an image file as JPEG and writes the result to a cache path keyed by this instance's
 * hash code. Quality drops in steps until the encoded bytes are at most 512000, and then the input
 * file is deleted. A null compressor, or an empty cache path, returns the input unchanged. A null
 * or missing input, or any exception, yields null after the exception is logged.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.device.DeviceInfo;
import image2.ImageCompressor;
import app.share.ErrorLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class CompressInterceptor extends FileInterceptor {
    /**
     * Quality points removed after each pass of the compression loop below.
     */
    public static final int COMPRESS_STEP = 10;
    public ImageCompressor compressor;

    public CompressInterceptor(ImageCompressor compressor) {
        this.compressor = compressor;
    }

    @Override
    public final File intercept(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        if (null == compressor) {
            return file;
        }
        try {
            // The returned value is used as a file path, not a directory, and is opened for
            // writing further down.
            String currentDir = DeviceInfo.getCacheFilePath(hashCode() +"");
            if (TextUtils.isEmpty(currentDir)) {
                return file;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            int quality = 100;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            // lower the quality until the image fits into 500 KB
            while (byteArrayOutputStream.toByteArray().length > 512000) {
                // Reset discards the previous attempt, so the size check sees only the newest
                // encoding.
                byteArrayOutputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                quality -= COMPRESS_STEP;
            }
            // The finally block closes the stream even when writing fails; that exception then
            // reaches the outer catch, which yields null.
            FileOutputStream fileOutputStream = new FileOutputStream(currentDir);
            try {
                byteArrayOutputStream.writeTo(fileOutputStream);
                byteArrayOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            bitmap.recycle();
            // The input is deleted only after the new file is fully written, so a failed write
            // leaves the input in place.
            deleteFile(file);
            return new File(currentDir);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return null;
    }
}
