/*
 * Copies the input file into the default cache directory under a name taken from this instance's
 * hash code, and returns the copy. Later steps can then rewrite or delete the copy without
 * touching the caller's file. A null or missing input throws IllegalArgumentException. An I/O
 * failure is logged and yields null.
 */
package image;

import app.device.DeviceInfo;
import app.share.ErrorLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class CopyInterceptor extends FileInterceptor {
    @Override
    public final File intercept(File file) {
        if (file == null || !file.exists()) {
            throw new IllegalArgumentException("FileCopyInterceptor --> file invalidate");
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            String suffix = String.valueOf(hashCode());
            File cacheDir = DeviceInfo.getDefaultCacheDir();
            File outputFile = new File(cacheDir, suffix);
            in = new FileInputStream(file);
            out = new FileOutputStream(outputFile);
            byte [ ] buffer = new byte [1024];
            int len;
            // read returns -1 at end of stream; a read of zero bytes writes nothing and the loop
            // continues.
            while ((len = in.read(buffer)) >= 0) {
                out.write(buffer, 0 , len);
            }
            out.flush();
            return outputFile;
        } catch (Exception e) {
            ErrorLogger.logException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        }
        return null;
    }
}
