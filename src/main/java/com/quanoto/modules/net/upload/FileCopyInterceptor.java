/*
 * Copies the input file byte for byte into the app's own cache directory, names the copy by this
 * interceptor's hash code and returns it, leaving the input untouched. A null or missing input
 * throws IllegalArgumentException; a failed copy returns null.
 */
package com.quanoto.modules.net.upload;

import app.util.AppHelper;
import com.quanoto.core.util.ExceptionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拷贝文件到私有缓存目录
 *
 */
public class FileCopyInterceptor extends FileInterceptor {
    @Override
    public File intercept(File file) {
        if (file == null || !file.exists()) {
            throw new IllegalArgumentException("FileCopyInterceptor --> file invalidate");
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            File ownCacheDirectory = AppHelper.getOwnCacheDirectory();
            File fileToStore = new File(ownCacheDirectory, String.valueOf(hashCode()));
            inputStream = new FileInputStream(file);
            outputStream = new FileOutputStream(fileToStore);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 only at end of stream, so a zero-byte read loops again and writes
            // nothing.
            while ((len = inputStream.read(buf)) >= 0) {
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();
            // The finally block closes both streams before this value reaches the caller. Each
            // close has its own catch, so one failing close does not skip the other.
            return fileToStore;
        } catch (final Exception e) {
            ExceptionUtils.printExceptionTrace(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    ExceptionUtils.printExceptionTrace(e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    ExceptionUtils.printExceptionTrace(e);
                }
            }
        }
        return null;
    }
}
