/*
 * Caches bitmaps as PNG files in a cache subdirectory, naming each file "cache_gif_" plus the
 * url's hashCode. Both methods build the name the same way, so a given url maps to one file. Reads
 * decode synchronously, while writes run on the thread pool.
 */
package app.image2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import app.text.StringBuilderFactory;

import app.device.DeviceInfo;
import app.share.ErrorLogger;
import app.task.PriorityRunnable;
import app.task.ThreadManager;
import app.task.callback.WeakTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片缓存
 */
public final class BitmapCache {
    public static BitmapDrawable getCachedDrawable(String url) {
        final File parent = new File(DeviceInfo.getCacheDirPath("tmp_splash_dir_png"));
        if (!parent.exists()) parent.mkdirs();
        final File cache = new File(parent, StringBuilderFactory.newBuilder("cache_gif_").append(url.hashCode()).toString());
        // A cache miss returns null rather than an empty drawable.
        if (!cache.exists()) return null;
        Bitmap rawBitmap = BitmapFactory.decodeFile(cache.getAbsolutePath());
        return new BitmapDrawable(rawBitmap);
    }

    public static void cacheBitmap(String url, final Bitmap bitmap) {
        final File parent = new File(DeviceInfo.getCacheDirPath("tmp_splash_dir_png"));
        if (!parent.exists()) parent.mkdirs();
        final File cache = new File(parent, StringBuilderFactory.newBuilder("cache_gif_").append(url.hashCode()).toString());
        // An existing file is never rewritten; the first cached bitmap for a url stays.
        if (cache.exists()) return;
        ThreadManager.getInstance().executeOnPool(new WeakTask(new PriorityRunnable() {
            @Override
            public void run() {
                try {
                    OutputStream bos = new FileOutputStream(cache);
                    try {
                        // PNG is lossless, so the quality value 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    } finally {
                        bos.close();
                    }
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
            }
        }, null));
    }
}
