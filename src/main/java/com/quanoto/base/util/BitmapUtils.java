package com.quanoto.base.util;

import android.graphics.Bitmap;

/**
 * Bitmap size limits for images that are shared or kept in memory.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The bitmap scaled down evenly so that its pixels take at most maxBytes; a bitmap already
     * within the limit is returned as it is.
     */
    public static Bitmap compress(Bitmap bitmap, long maxBytes) {
        if (bitmap == null || maxBytes <= 0) {
            return bitmap;
        }
        long byteCount = bitmap.getAllocationByteCount();
        if (byteCount <= maxBytes) {
            return bitmap;
        }
        double scale = Math.sqrt((double) byteCount / maxBytes);
        int width = Math.max(1, (int) (bitmap.getWidth() / scale));
        int height = Math.max(1, (int) (bitmap.getHeight() / scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
