/*
 * Applies an image's EXIF rotation. For a nonzero angle it decodes the image, rotates it, saves it
 * as JPEG to a cache path keyed by this instance's hash code, and deletes the input. A zero angle,
 * or an empty cache path, returns the input unchanged. A null or missing input yields null.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.device.DeviceInfo;
import app.util.BitmapUtils;

import java.io.File;

public final class RotateInterceptor extends FileInterceptor {
    @Override
    public final File intercept(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        int angle = BitmapUtils.readExifRotation(file.getAbsolutePath());
        if (angle != 0) {
            String path = DeviceInfo.getCacheFilePath(hashCode() +"");
            if (TextUtils.isEmpty(path)) {
                return file;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            Bitmap rotatedBitmap = BitmapUtils.rotateBitmap(bitmap, angle);
            BitmapUtils.saveBitmapAsJpeg(rotatedBitmap, path);
            rotatedBitmap.recycle();
            deleteFile(file);
            return new File(path);
        }
        return file;
    }
}
