/*
 * Re-encodes an image file as JPEG, lowering quality until it fits in 500 KB, writes it to a cache
 * path and deletes the input. The step runs only when mBitMapHandler is not null; otherwise the
 * input is returned as is. A null or missing input, and any failure while decoding or writing,
 * give null.
 */
package com.quanoto.modules.net.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.util.image.BitMapHandler;
import com.quanoto.core.util.ExceptionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片处理类
 *
 */
public class BitmapHandlerInterceptor extends FileInterceptor {
    public BitMapHandler mBitMapHandler;

    public BitmapHandlerInterceptor(BitMapHandler bitMapHandler) {
        mBitMapHandler = bitMapHandler;
    }
    @Override
    public File intercept(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        if (mBitMapHandler == null) {
            return file;
        }
        try {
            // The cache path is keyed on this instance's hash code. An empty path means there is
            // nowhere to write, so the input passes through unchanged.
            String cachedFilePath = AppHelper.getCachedFilePath(null, String.valueOf(hashCode()));
            if (TextUtils.isEmpty(cachedFilePath)) {
                return file;
            }
            String filePath = file.getAbsolutePath();
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            //对图片进行压缩
            final int compressFactor = 50;
            int qualityRate = 100;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            //全品质压缩为JPEG格式
            bitmap.compress(Bitmap.CompressFormat.JPEG, qualityRate, byteArrayOutputStream);
            // Each pass re-encodes at the current quality and then lowers it by compressFactor / 5
            // = 10. For example, a 900 KB result at 100 leads to tries at 100, 90, 80 and so on
            // until the buffer is at most 512,000 bytes.
            while (byteArrayOutputStream.toByteArray().length > 500 * 1024) {
                byteArrayOutputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, qualityRate, byteArrayOutputStream);
                qualityRate -= compressFactor / 5;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(cachedFilePath);
            try {
                byteArrayOutputStream.writeTo(fileOutputStream);
            } finally {
                fileOutputStream.close();
            }
            byteArrayOutputStream.flush();
            bitmap.recycle();
            // The input is deleted only after the new file is written, so it must be a file this
            // chain owns, such as the private copy.
            deleteTmpFile(file);
            return new File(cachedFilePath);
        } catch (Exception e) {
            ExceptionUtils.printExceptionTrace(e);
        }
        return null;
    }
}
