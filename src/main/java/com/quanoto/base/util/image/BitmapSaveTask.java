/*
 * Background task that writes one bitmap to one file as PNG. Both the bitmap and the file are
 * fixed at construction.
 */
package com.quanoto.base.util.image;

import android.graphics.Bitmap;

import com.quanoto.core.thread.ThreadTask;
import com.quanoto.core.util.ExceptionUtils;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapSaveTask extends ThreadTask {
    public final Bitmap bitmap;
    public final File cacheFile;

    public BitmapSaveTask(Bitmap bitmap, File file) {
        this.bitmap = bitmap;
        this.cacheFile = file;
    }

    @Override
    public void run() {
        try (FileOutputStream outputStream = new FileOutputStream(this.cacheFile)) {
            // PNG is lossless, so the quality value 100 has no effect.
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Throwable th) {
            // Failures such as a missing directory are reported here rather than thrown. The
            // stream is still closed by try-with-resources.
            ExceptionUtils.uploadCatchedException(th);
        }
    }
}
