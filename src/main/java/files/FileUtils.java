package files;

import java.io.Closeable;
import java.io.IOException;

/**
 * File and stream helpers.
 */
public final class FileUtils {
    /** Closes the stream (null allowed), ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing more can be done
        }
    }
}
