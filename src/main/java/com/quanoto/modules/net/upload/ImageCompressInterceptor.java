/*
 * Scales an image to the configured width and height through AppHelper.compress, saves it as JPEG
 * at a cache path and deletes the input.
 */
package com.quanoto.modules.net.upload;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.util.AppHelper;

import java.io.File;

/**
 * 图片压缩拦截器
 *
 */
public class ImageCompressInterceptor extends FileInterceptor {
    public int mWidth;
    public int mHeight;

    public ImageCompressInterceptor(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public File intercept(File file) {
        // A value of -1 in either dimension disables the step. The input is returned before any
        // other check, so even a null file passes through.
        if (-1 == mWidth || -1 == mHeight) {
            return file;
        }
        if (file == null || !file.isFile() || !file.exists()) {
            return null;
        }
        // With no cache path, the input is kept instead of failing.
        String cachedFilePath = AppHelper.getCachedFilePath(null, String.valueOf(hashCode()));
        if (TextUtils.isEmpty(cachedFilePath)) {
            return file;
        }
        String filePath = file.getAbsolutePath();
        Bitmap bitmap = AppHelper.compress(filePath, mWidth, mHeight);
        AppHelper.saveBitmap(bitmap, cachedFilePath, Bitmap.CompressFormat.JPEG);
        bitmap.recycle();
        deleteTmpFile(file);
        return new File(cachedFilePath);
    }
}
