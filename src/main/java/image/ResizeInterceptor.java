/*
 * Downsamples an image to fit the given width and height, saves it as JPEG to a cache path keyed
 * by this instance's hash code, and deletes the input. A width or height of -1 turns the step off
 * and returns the input as is, even when it is null. Otherwise a missing input yields null, and an
 * empty cache path returns the input unchanged.
 */
package image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.device.DeviceInfo;
import app.util.BitmapUtils;

import java.io.File;

public final class ResizeInterceptor extends FileInterceptor {
    public int width;
    public int height;

    public ResizeInterceptor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final File intercept(File file) {
        if (-1 == width || -1 == height) {
            return file;
        }
        if (file == null || !file.isFile() || !file.exists()) {
            return null;
        }
        String filePath = DeviceInfo.getCacheFilePath(hashCode() +"");
        if (TextUtils.isEmpty(filePath)) {
            return file;
        }
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(file.getAbsolutePath(), width, height);
        BitmapUtils.saveBitmapAsJpeg(bitmap, filePath);
        bitmap.recycle();
        deleteFile(file);
        return new File(filePath);
    }
}
