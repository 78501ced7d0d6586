/*
 * Shrinks an image whose file exceeds a byte limit through AppHelper.compressImageMemory, saves
 * the result as JPEG at a cache path and deletes the input. Files at or under the limit are
 * returned as is. A limit of -1 or below disables the step, and a null or missing input gives
 * null.
 */
package com.quanoto.modules.net.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.util.StringUtils;

import java.io.File;

/**
 * 图片预压缩拦截器
 *
 */
public class ImagePreCompressInterceptor extends FileInterceptor {
    public long mFileSize;

    public ImagePreCompressInterceptor(long fileMaxSize) {
        this.mFileSize = fileMaxSize;
    }

    @Override
    public File intercept(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        if (mFileSize <= -1) {
            return file;
        }
        String cachedFilePath = AppHelper.getCachedFilePath(null, String.valueOf(hashCode()));
        if (TextUtils.isEmpty(cachedFilePath)) {
            return file;
        }
        String filePath = file.getAbsolutePath();
        long fileSize = getFileSize(filePath);
        // Example: with the 80 MiB limit of 83,886,080 bytes, a 3 MB photo is returned unchanged.
        // A size of -1 from getFileSize never exceeds a non-negative limit, so such files pass
        // through as well.
        if (fileSize > mFileSize) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            bitmap = AppHelper.compressImageMemory(bitmap,mFileSize);
            AppHelper.saveBitmap(bitmap, cachedFilePath, Bitmap.CompressFormat.JPEG);
            bitmap.recycle();
            deleteTmpFile(file);
            file = new File(cachedFilePath);
        }
        return file;
    }

    /**
     * 获取文件大小
     *
     * @param filePath 被获取文件路径
     * @return 文件大小，默认为-1
     */
    private long getFileSize(String filePath) {
        // -1 marks a blank path, a missing file or a directory.
        long fileSize = -1;
        if (StringUtils.isBlank(filePath)) {
            return fileSize;
        }
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return fileSize;
        }
        fileSize = file.length();
        return fileSize;
    }

}
