/*
 * Passes an existing file through unchanged, and turns a null or missing file into null.
 */
package image;

import java.io.File;

public final class ExistsInterceptor extends FileInterceptor {
    @Override
    public final File intercept(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return file;
    }
}
