/*
 * Rewrites an image that UrlUtils.getBitmapDegree reports as turned, saves the rotated bitmap as
 * JPEG at a cache path and deletes the input. A degree of 0 returns the same file without decoding
 * it, and a null or missing input gives null.
 */
package com.quanoto.modules.net.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.util.UrlUtils;

import java.io.File;

/**
 * 图片旋转拦截器
 *
 */
public class ImageRotateInterceptor extends FileInterceptor {

    @Override
    public File intercept(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        String filePath = file.getAbsolutePath();
        //图片旋转
        int degree = UrlUtils.getBitmapDegree(filePath);
        if (degree != 0) {
            String cachedFilePath = AppHelper.getCachedFilePath(null, String.valueOf(hashCode()));
            // Without a cache path, the unrotated input is kept.
            if (TextUtils.isEmpty(cachedFilePath)) {
                return file;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            bitmap = UrlUtils.rotateBitmapByDegree(bitmap, degree);
            AppHelper.saveBitmap(bitmap, cachedFilePath, Bitmap.CompressFormat.JPEG);
            bitmap.recycle();
            deleteTmpFile(file);
            file = new File(cachedFilePath);
        }
        return file;
    }
}
