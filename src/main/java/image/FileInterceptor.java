/*
 * Base for one step of a file chain; intercept returns the file that the next step receives.
 */
package image;

import java.io.File;

public abstract class FileInterceptor {
    public final void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
    public abstract File intercept(File file);
}
